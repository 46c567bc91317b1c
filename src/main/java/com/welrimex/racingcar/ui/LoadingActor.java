/*
 * Draws a loading screen made of a background region and a progress bar, both taken from one atlas
 * that is loaded when the actor is built. Callers feed the bar through setProgress and release the
 * atlas with dispose.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public final class LoadingActor extends Actor implements Disposable {
    /** Internal fields */
    TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("loading.pack"));
    TextureRegion background = atlas.findRegion("back");
    TextureRegion barRegion = atlas.findRegion("bar");

    float progress = 0;

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(background, 0, 0, background.getRegionWidth(), background.getRegionHeight());
        // Only the drawn width follows progress, so the bar region is stretched rather than
        // cropped: progress 0.5 on a 300 px region draws 150 px, and 0 draws nothing.
        batch.draw(barRegion, 0, 0, barRegion.getRegionWidth() * progress, barRegion.getRegionHeight());
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public final void dispose() {
        atlas.dispose();
    }
}
