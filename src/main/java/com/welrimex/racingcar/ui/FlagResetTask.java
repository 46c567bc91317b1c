/*
 * Timer task that, when run, switches off the trail animation of its CarImage.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.utils.Timer.Task;

final class FlagResetTask extends Task {
    final CarImage car;

    FlagResetTask(CarImage carImage) {
        car = carImage;
    }

    @Override
    public final void run() {
        car.animating = false;
    }
    
}
