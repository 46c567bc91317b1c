/*
 * Shift-up button handler. Each click calls dashboard.shiftUp and vibrates, then lets
 * ClickListener finish its own click handling.
 */
package com.welrimex.racingcar.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PanelInListener extends ClickListener {
    final GameScreen screen;

    PanelInListener(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.dashboard.shiftUp();
        this.screen.game.vibrate();
        super.clicked(event, x, y);
    }
}
