/*
 * Draws a bar at x 5 with its top at y 475. Two markers on it slide along x to follow the left and
 * right values given to setProgress.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ProgressBarActor extends Actor {
    TextureAtlas atlas;
    TextureRegion barRegion;
    TextureRegion firstMarkerRegion;
    TextureRegion secondMarkerRegion;
    float secondMarkerX;
    float firstMarkerX;
    float barY;
    float barMiddleY;

    public ProgressBarActor(TextureAtlas atlas) {
        this.atlas = atlas;
        this.barRegion = atlas.findRegion("bar");
        this.firstMarkerRegion = atlas.findRegion("bar_l (1)");
        this.secondMarkerRegion = atlas.findRegion("bar_l (2)");
        this.secondMarkerX = 5;
        this.firstMarkerX = 5;
        this.barY = 475 - this.barRegion.getRegionHeight();
        // With a 30-pixel-high bar, barY is 445 and barMiddleY 460; draw puts the second marker 3
        // above the middle and the first 5 above the bottom.
        this.barMiddleY = this.barY + this.barRegion.getRegionHeight() / 2;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(barRegion, 5, barY, barRegion.getRegionWidth(), barRegion.getRegionHeight());
        batch.draw(secondMarkerRegion, this.secondMarkerX, this.barMiddleY + 3, secondMarkerRegion.getRegionWidth(), secondMarkerRegion.getRegionHeight());
        batch.draw(firstMarkerRegion, this.firstMarkerX, this.barY + 5, firstMarkerRegion.getRegionWidth(), firstMarkerRegion.getRegionHeight());
    }

    public final void setProgress(double leftAcc, double rightAcc) {
        // Maps a fraction onto x from 5 to the bar width; with a 305-pixel bar, 0.5 gives 155 and
        // 1 gives 305. Values are not clamped.
        this.firstMarkerX = (float) ((barRegion.getRegionWidth() - 5) * leftAcc + 5);
        this.secondMarkerX = (float) ((barRegion.getRegionWidth() - 5) * rightAcc + 5);
    }

    public final void reset() {
        this.secondMarkerX = 5;
        this.firstMarkerX = 5;
    }
}
