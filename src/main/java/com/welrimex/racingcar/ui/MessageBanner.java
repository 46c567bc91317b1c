/*
 * Shows a background strip with a centered white label laid over it, whose text setMessage
 * replaces.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public final class MessageBanner extends Table {

    Label label;

    public MessageBanner(TextureRegion background, BitmapFont font) {
        Image strip = new Image(background);
        add(strip);

        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
        label = new Label("", style);
        label.getTextBounds().width = 100.0f;
        label.setAlignment(Align.center);
        // Padding left by minus the strip's width moves the label back over the strip, 52 below
        // its top.
        add(label)
                .align(Align.top)
                .padTop(52.0f)
                .padLeft(-background.getRegionWidth());
        
        pack();
    }
    
    public final void setMessage(String message) {
        label.setText(message);
    }

}
