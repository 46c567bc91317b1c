/*
 * Device stand-in, for the start (mvn -B test -Pstart), not a test: Robolectric is the Android host
 * and builds MyRacingDeluxe; an 800x480 LWJGL window stands in for the phone's screen and GPU, the
 * mouse for its touch screen (press, drag, release) and Escape for its BACK key. It ends when the
 * activity finishes (BACK on the main menu) or the window is closed. The app's files are kept
 * between starts in target/device-files, as a phone keeps them.
 */
package com.welrimex.racingcar;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DeviceWindow {
	static final int WIDTH = 800;
	static final int HEIGHT = 480;
	/** The phone's storage between starts: Robolectric gives every run a new files directory. */
	static final Path KEPT_FILES = Paths.get("target/device-files");

	@Test
	public void run() throws Exception {
		// The APK's assets: target/assets.zip (stored, entries assets/...), made by the start profile.
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets,
				new File("target/assets.zip").getAbsolutePath());
		// Media long enough never to end: Robolectric doubles a looping player's events at each end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		ShadowLog.stream = System.out;
		copyFiles(KEPT_FILES, RuntimeEnvironment.getApplication().getFilesDir().toPath());
		MyRacingDeluxe activity = Robolectric.buildActivity(MyRacingDeluxe.class).setup().get();

		LwjglNativesLoader.load();
		Display.setDisplayMode(new DisplayMode(WIDTH, HEIGHT));
		Display.setTitle("Racing Car");
		Display.create();
		GL10 gl = forwardTo("com.badlogic.gdx.backends.lwjgl.LwjglGL11");

		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) activity.getGraphics();
		View view = ((AndroidGraphics) activity.getGraphics()).getView();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);

		// The main looper's clock (handlers, MediaPlayer) stands still unless moved: each frame
		// moves it on by the real time that passed.
		long last = System.currentTimeMillis();
		boolean pressed = false;
		while (!activity.isFinishing() && !Display.isCloseRequested()) {
			while (Mouse.next()) {
				int action;
				if (Mouse.getEventButton() == 0) {
					pressed = Mouse.getEventButtonState();
					action = pressed ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
				} else if (Mouse.getEventButton() == -1 && pressed) {
					action = MotionEvent.ACTION_MOVE;
				} else {
					continue;
				}
				long time = SystemClock.uptimeMillis();
				((View.OnTouchListener) Gdx.input).onTouch(view, MotionEvent.obtain(time, time, action,
						Mouse.getEventX(), HEIGHT - 1 - Mouse.getEventY(), 0));
			}
			while (Keyboard.next()) {
				if (Keyboard.getEventKey() == Keyboard.KEY_ESCAPE) {
					int action = Keyboard.getEventKeyState() ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP;
					((View.OnKeyListener) Gdx.input).onKey(view, KeyEvent.KEYCODE_BACK,
							new KeyEvent(action, KeyEvent.KEYCODE_BACK));
				}
			}
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			renderer.onDrawFrame(gl);
			Display.update();
			Display.sync(60);
		}
		Display.destroy();
		copyFiles(activity.getFilesDir().toPath(), KEPT_FILES);
		// Robolectric deletes its data dir after the run, so the saved player is printed here.
		File user = activity.getFileStreamPath("user.xml");
		if (user.exists()) {
			System.out.println(user + ":\n" + Files.readString(user.toPath()));
		}
	}

	/** Copies the files under one folder into another, replacing those of the same name. */
	static void copyFiles(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path copy = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(copy);
				} else {
					Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** A javax GL10 + GL11 whose calls go to the LWJGL class of the same methods (same name and parameters). */
	static GL10 forwardTo(String className) throws Exception {
		Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
		constructor.setAccessible(true);
		Object target = constructor.newInstance();
		return (GL10) Proxy.newProxyInstance(DeviceWindow.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class }, (proxy, method, args) -> {
					Method forward = target.getClass().getMethod(method.getName(), method.getParameterTypes());
					forward.setAccessible(true);
					try {
						return forward.invoke(target, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}
}
