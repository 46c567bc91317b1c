/*
 * Scrolls two copies of the road left by speed pixels per draw and shows a start line (state 1), a
 * finish line (state 2) or neither (state -1). setX stores the speed, not a position, and
 * showFinishLine switches to the finish line at a given x.
 */
package com.welrimex.racingcar.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class RoadActor extends Actor {
	double distance;
	float speed;
	float endX;
	int state;
	float firstRoadX;
	float secondRoadX;
	float roadY;
	TextureRegion roadRegion;
	TextureRegion startLineRegion;

	TextureRegion finishLineRegion;

	public RoadActor(TextureAtlas atlas) {
		super();

		roadRegion = atlas.findRegion("road");
		startLineRegion = atlas.findRegion("line");
		finishLineRegion = atlas.findRegion("line");

		state = 1;
		distance = 0;
		secondRoadX = 0;
		firstRoadX = 0;
		roadY = 480 - roadRegion.getRegionHeight();
		endX = 800;
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(roadRegion, firstRoadX, roadY, roadRegion.getRegionWidth(), roadRegion.getRegionHeight());
		batch.draw(roadRegion, secondRoadX, roadY, roadRegion.getRegionWidth(), roadRegion.getRegionHeight());
		if (state == 1) {
			batch.draw(startLineRegion, firstRoadX + 450, roadY + 2, startLineRegion.getRegionWidth(), startLineRegion.getRegionHeight());
		} else if (state == 2) {
			batch.draw(finishLineRegion, endX, roadY + 2, finishLineRegion.getRegionWidth(), finishLineRegion.getRegionHeight());
		}
		// Checked before this frame's move; with a 20-pixel line the start line is dropped once
		// firstRoadX falls below -420.
		if (firstRoadX < -startLineRegion.getRegionWidth() - 400 && state == 1) {
			state = -1;
		} else if (endX < -finishLineRegion.getRegionWidth() && state == 2) {
			state = -1;
		}
		firstRoadX -= speed;
		secondRoadX -= speed;
		// keep the two road tiles joined so the road scrolls endlessly
		if (firstRoadX < 800 - roadRegion.getRegionWidth()) {
			// With a 1000-pixel road, past x -200 the second tile sits 999 pixels on, overlapping
			// by one; when it passes -200 too, it becomes the first.
			secondRoadX = (float) (firstRoadX + roadRegion.getRegionWidth() - 1);
		}
		if (secondRoadX < 800 - roadRegion.getRegionWidth()) {
			firstRoadX = secondRoadX;
			secondRoadX = (float) (firstRoadX + roadRegion.getRegionWidth() - 1);
		}
		if (state == 2) {
			// Only the finish line moves with the road; its x is a screen position from
			// showFinishLine.
			endX -= speed;
		}
	}

	@Override
	public final void setX(float speed) {
		this.speed = speed;
	}

	public final void showFinishLine(float endX) {
		state = 2;
		this.endX = endX;
	}

	public final void reset() {
		state = 1;
		distance = 0;
		secondRoadX = 0;
		firstRoadX = 0;
		endX = 800;
		speed = 0;
	}
}
