/*
 * Keeps the ControlPanel it was built for and forwards every click to that panel's controller as a
 * resume; it holds no other state.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Resume button: resumes the game.
 */
final class ControlResumeListener extends ClickListener {
    final ControlPanel panel;

    ControlResumeListener(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        panel.controller.resumeFromPause();
    }
}
