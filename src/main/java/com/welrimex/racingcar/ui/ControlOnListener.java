package com.welrimex.racingcar.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Exit button: calls exitGame(true).
 */
final class ControlOnListener extends ClickListener {
    final ControlPanel panel;

    ControlOnListener(ControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        panel.controller.exitGame(true);
    }

}
