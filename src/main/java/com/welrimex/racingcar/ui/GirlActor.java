/*
 * Shows a girl sprite at posX, posY: a still frame until startAnimation, then the "girl" atlas
 * frames played once at 0.2 seconds each. After the last frame it asks the GameScreen to remove
 * it.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welrimex.racingcar.screen.GameScreen;

public final class GirlActor extends Actor {
	TextureRegion idleFrame;
	Animation animation;
	float posX;
	float posY;
    boolean playing;
    float stateTime;
    GameScreen screen;

	public GirlActor(TextureAtlas atlas, GameScreen listener) {
		this.screen = listener;
		posX = 0;
		posY = 0;
		this.playing = false;
		this.stateTime = 0;

		idleFrame = atlas.findRegion("girl", 1);
		animation = new Animation(0.2f, atlas.findRegions("girl"));
        animation.setPlayMode(Animation.NORMAL);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		if (playing) {
			this.stateTime += Gdx.graphics.getDeltaTime();
			if (animation.isAnimationFinished(stateTime)) {
				// Nothing is drawn on the finishing frame; stateTime keeps growing, so this call
				// repeats on every draw while the actor stays on stage.
				this.screen.removeGirlActor();
			} else {
				batch.draw(animation.getKeyFrame(this.stateTime), posX, posY, animation.getKeyFrame(this.stateTime).getRegionWidth(), animation.getKeyFrame(this.stateTime).getRegionHeight());
			}
		} else {
			batch.draw(idleFrame, posX, posY, idleFrame.getRegionWidth(), idleFrame.getRegionHeight());
		}
	}

    public final void startAnimation() {
        // Does not reset stateTime; call rewind or reset first to play from the start.
        if (!playing) {
            playing = true;
        }
	}

    public final void rewind() {
        playing = false;
        stateTime = 0;
        // Unlike reset, also swaps the idle image to the animation's first frame.
        idleFrame = animation.getKeyFrame(stateTime);
	}

	@Override
	public final void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
	}

	public final void reset() {
		playing = false;
		stateTime = 0;
	}
}
