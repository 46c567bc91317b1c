package com.welrimex.racingcar;

import static org.mockito.Mockito.mock;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.welrimex.racingcar.factory.CarFactory;

import java.io.File;

import org.robolectric.Robolectric;

/**
 * Starts the game's activity under Robolectric. libGDX's natives exist for x86 only, so they stay
 * unloaded and the tests stay below Stage, SpriteBatch and Texture: the atlases are the game's own
 * packs with mocked page textures.
 */
public final class TestGame {

	public static MyRacingDeluxe startActivity() {
		GdxNativesLoader.disableNativesLoading = true;
		return Robolectric.buildActivity(MyRacingDeluxe.class).setup().get();
	}

	public static RacingGame start() {
		return startActivity().game;
	}

	/** The game's car factory, given its regions as LoadingScreen gives them. */
	public static CarFactory factory(RacingGame game) {
		game.carFactory.loadRegions(atlas("game.pack"), atlas("animations/cars.pack"));
		return game.carFactory;
	}

	static TextureAtlas atlas(String pack) {
		FileHandle file = new FileHandle(new File("src/main/assets", pack));
		TextureAtlasData data = new TextureAtlasData(file, file.parent(), false);
		for (TextureAtlasData.Page page : data.getPages()) {
			page.texture = mock(Texture.class);
		}
		return new TextureAtlas(data);
	}
}
