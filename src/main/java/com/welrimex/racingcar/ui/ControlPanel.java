/*
 * Builds a pause overlay: a logo with resume, restart and main-menu buttons laid over it, each
 * button using its region for the up state and the pressed region when pressed. Each listener
 * holds this panel and reaches the GameScreen through controller.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welrimex.racingcar.screen.GameScreen;

/**
 * Logo with three image buttons. Resume resumes, restart calls exitGame(false), and main menu
 * calls exitGame(true).
 */
public final class ControlPanel extends Table {

    /**
     * Package-private so the button listeners, which hold only this panel, can call the screen.
     */
    GameScreen controller;

    public ControlPanel(GameScreen controller, TextureRegion logo, TextureRegion resume, TextureRegion resumePressed,
            TextureRegion restart, TextureRegion restartPressed, TextureRegion mainMenu, TextureRegion mainMenuPressed) {

        this.controller = controller;

        Image logoImage = new Image(logo);

        Button resumeButton = new Button(new TextureRegionDrawable(resume), new TextureRegionDrawable(resumePressed));
        resumeButton.addListener(new ControlResumeListener(this));

        Button restartButton = new Button(new TextureRegionDrawable(restart), new TextureRegionDrawable(restartPressed));
        restartButton.addListener(new ControlRestartListener(this));

        Button mainMenuButton = new Button(new TextureRegionDrawable(mainMenu), new TextureRegionDrawable(mainMenuPressed));
        mainMenuButton.addListener(new ControlMenuListener(this));

        this.add(logoImage);
        // Each button's left padding is minus its own width, pulling it back over the logo; resume
        // sits 100 below the top, restart 240 and main menu 100 above the bottom.
        this.add(resumeButton)
                .align(Align.top)
                .padLeft(-resume.getRegionWidth())
                .padTop(100.0f);
        this.add(restartButton)
                .align(Align.bottom)
                .padLeft(-restart.getRegionWidth())
                .padBottom(240.0f);
        this.add(mainMenuButton)
                .align(Align.bottom)
                .padLeft(-mainMenu.getRegionWidth())
                .padBottom(100.0f);

        this.pack();
    }
}
