package com.welrimex.racingcar.ui;

import com.badlogic.gdx.utils.Timer;

/** Shows the flash overlay on the next frame */
final class FlashTask extends Timer.Task {
    final RaceActor owner;

    FlashTask(RaceActor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only sets the flag; draw() clears it after one frame.
        this.owner.overlayVisible = true;
    }
}
