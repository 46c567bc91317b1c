package com.welrimex.racingcar.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welrimex.racingcar.screen.GameScreen;

/**
 * Logo with three image buttons. Start resumes, cancel calls exitGame(false), and exit calls
 * exitGame(true).
 */
public final class ControlPanel extends Table {

    GameScreen controller;

    public ControlPanel(GameScreen controller, TextureRegion logo, TextureRegion start, TextureRegion start_p,
            TextureRegion cancel, TextureRegion cancel_p, TextureRegion exit, TextureRegion exit_p) {

        this.controller = controller;

        Image logoImage = new Image(logo);

        ControlStartListener startListener = new ControlStartListener(this);
        // The second drawable is the pressed image.
        Button startButton = new Button(new TextureRegionDrawable(start), new TextureRegionDrawable(start_p));
        startButton.addListener(startListener);

        ControlOffListener cancelListener = new ControlOffListener(this);
        Button cancelButton = new Button(new TextureRegionDrawable(cancel), new TextureRegionDrawable(cancel_p));
        cancelButton.addListener(cancelListener);

        ControlOnListener exitListener = new ControlOnListener(this);
        Button exitButton = new Button(new TextureRegionDrawable(exit), new TextureRegionDrawable(exit_p));
        exitButton.addListener(exitListener);

        this.add(logoImage);
        // Each button's placement values are derived from its own region width, so resizing the
        // artwork moves the button.
        this.add(startButton)
                .align(Integer.valueOf(2))
                .padLeft(-start.getRegionWidth())
                .padTop(100.0f);
        this.add(cancelButton)
                .align(Integer.valueOf(4))
                .padLeft(-cancel.getRegionWidth())
                .padBottom(240.0f);
        this.add(exitButton)
                .align(Integer.valueOf(4))
                .padLeft(-exit.getRegionWidth())
                .padBottom(100.0f);

        this.pack();
    }
}
