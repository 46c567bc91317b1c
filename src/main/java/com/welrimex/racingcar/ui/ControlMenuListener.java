/*
 * Keeps the ControlPanel it was built for and forwards every click to that panel's controller as
 * an exit with true; it holds no other state.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Main menu button: calls exitGame(true).
 */
final class ControlMenuListener extends ClickListener {
    final ControlPanel panel;

    ControlMenuListener(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        panel.controller.exitGame(true);
    }

}
