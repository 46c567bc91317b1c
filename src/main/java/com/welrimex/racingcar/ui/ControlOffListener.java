package com.welrimex.racingcar.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Cancel button: calls exitGame(false).
 */
final class ControlOffListener extends ClickListener {
    final ControlPanel panel;

    ControlOffListener(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        panel.controller.exitGame(false);
    }
}
