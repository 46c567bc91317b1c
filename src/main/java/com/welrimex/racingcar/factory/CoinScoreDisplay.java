/*
 * Renders a numeric string as a row of sprites: a coin icon followed by one digit image per
 * character. All images come from regions looked up once in the constructor.
 */
package com.welrimex.racingcar.factory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public final class CoinScoreDisplay
{
	TextureRegion coinRegion;
	TextureRegion zeroRegion;
	TextureRegion oneRegion;
	TextureRegion twoRegion;
	TextureRegion threeRegion;
	TextureRegion fourRegion;
	TextureRegion fiveRegion;
	TextureRegion sixRegion;
	TextureRegion sevenRegion;
	TextureRegion eightRegion;
	TextureRegion nineRegion;

	/**
	 * Looks up the coin icon and the ten digit regions by name; every table built later reuses
	 * them.
	 */
	public CoinScoreDisplay(TextureAtlas widgetAtlas)
	{
		coinRegion = widgetAtlas.findRegion("coins");
		zeroRegion = widgetAtlas.findRegion("0");
		oneRegion = widgetAtlas.findRegion("1");
		twoRegion = widgetAtlas.findRegion("2");
		threeRegion = widgetAtlas.findRegion("3");
		fourRegion = widgetAtlas.findRegion("4");
		fiveRegion = widgetAtlas.findRegion("5");
		sixRegion = widgetAtlas.findRegion("6");
		sevenRegion = widgetAtlas.findRegion("7");
		eightRegion = widgetAtlas.findRegion("8");
		nineRegion = widgetAtlas.findRegion("9");
	}

	/**
	 * Returns a new packed Table on each call, and an empty string gives just the coin. For "305",
	 * the cells are coin, 3, 0, 5.
	 */
	public final Table createScoreTable(String score)
	{
		Table widget = new Table();
		Image image = new Image(coinRegion);
		widget.add(image);
		for (int i = 0; i < score.length(); i++)
		{
			switch (score.charAt(i))
			{
			case '0':
				image = new Image(zeroRegion);
				break;
			case '1':
				image = new Image(oneRegion);
				break;
			case '2':
				image = new Image(twoRegion);
				break;
			case '3':
				image = new Image(threeRegion);
				break;
			case '4':
				image = new Image(fourRegion);
				break;
			case '5':
				image = new Image(fiveRegion);
				break;
			case '6':
				image = new Image(sixRegion);
				break;
			case '7':
				image = new Image(sevenRegion);
				break;
			case '8':
				image = new Image(eightRegion);
				break;
			case '9':
				image = new Image(nineRegion);
			}

			// The negative left pad pulls each digit 5 units over the previous cell, so the digits
			// sit tight together.
			widget.add(image).padLeft(-5.0F);
		}
		// Sizes the table to its cells, so callers can place it by its preferred width and height.
		widget.pack();

		return widget;
	}
}
