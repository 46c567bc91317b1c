package com.welrimex.racingcar.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Restart button: calls exitGame(false), which goes back to the garage.
 */
final class ControlRestartListener extends ClickListener {
    final ControlPanel panel;

    ControlRestartListener(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        panel.controller.exitGame(false);
    }
}
