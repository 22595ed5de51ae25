/*
 * Drives a real LibGdxApp through LibdgxWallpaperEngine in the order the platform uses: write the
 * preferences, create the engine, give it a 480 by 800 surface, then make it visible. Touches and
 * commands follow, and the tests read back the water grid, camera, particles and sounds. Time
 * passes only through frames(). The helpers are package-visible because Start reuses them.
 */
package com.miritix.lwp.note5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import android.app.WallpaperManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	LibdgxWallpaperService.LibdgxWallpaperEngine engine;
	LibGdxApp app;

	@Before
	public void nativesLoad() {
		try {
			new SharedLibraryLoader().load("gdx");
		} catch (Throwable e) {
			Assume.assumeNoException("libGDX 0.9.9's desktop natives exist for x86 alone", e);
		}
	}

	void start(boolean sound, boolean touch) {
		// Uses the same file and keys that Setting writes; KEY1 is left alone, so the default
		// strength gives the -20 the tests expect.
		RuntimeEnvironment.getApplication().getSharedPreferences("LWallpaer", 0).edit().putBoolean("KEY", sound).putBoolean("KEY2", touch).commit();
		engine = (LibdgxWallpaperService.LibdgxWallpaperEngine) Robolectric.setupService(TestLibdgxWallpaperService.class).onCreateEngine();
		// The first size creates the app; at 4-pixel cells, 480 by 800 matches the 121 by 201
		// points checked below.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		engine.onVisibilityChanged(true);
		app = (LibGdxApp) engine.listener;
	}

	static void frames(int millis) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void touch(int action, int x, int y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void command(String action, int x, int y) {
		engine.onCommand(action, x, y, 0, null, false);
	}

	float water(int i, int j) {
		return app.waterRipples.water[i][j];
	}

	float highestWave() {
		float most = 0;
		for (float[] column : app.waterRipples.water) {
			for (float height : column) most = Math.max(most, Math.abs(height));
		}
		return most;
	}

	int soundsPlayed() {
		// Reads the sound's private streamIds list, which grows as the sound plays.
		return ReflectionHelpers.<IntArray>getField(app.sound, "streamIds").size;
	}

	@Test
	public void startsAndRendersWhileVisible() {
		start(true, true);
		assertTrue(app.backgroundTexture_Aqua.getWidth() > 0 && app.sound != null && app.pSize == 1 && app.pSize_bg == 1);
		assertTrue(app.camera instanceof OrthographicCamera && app.waterRipples.water[120].length == 201);
		float cameraX = app.cameraX;
		frames(100);
		engine.onVisibilityChanged(false);
		// Frames ran while the wallpaper was visible; after hiding it, 100 ms more must leave the
		// camera where it was.
		assertTrue(app.cameraX > cameraX);
		cameraX = app.cameraX;
		frames(100);
		assertEquals(cameraX, app.cameraX, 0);
	}

	@Test
	public void touchesPushTheCellsTheyMeet() {
		start(true, true);
		// Screen x -40 maps outside the grid, so the touch is dropped and the water stays flat.
		touch(MotionEvent.ACTION_DOWN, -40, 400);
		assertEquals(0, highestWave(), 0);
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		// Screen 240, 400 over 4-pixel cells is point 60, 100; below, 100, 200 becomes 25, 150
		// because y runs up: (800 - 200) / 4 = 150.
		assertEquals(-20, water(60, 100), 0);
		touch(MotionEvent.ACTION_MOVE, 100, 200);
		assertEquals(-20, water(25, 150), 0);
	}

	@Test
	public void rippleSpreadsThenDiesOut() {
		start(true, true);
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		frames(1);
		// One step has already carried the push to the neighbours, as worked out in
		// WaterRipples.step.
		assertTrue(water(61, 100) < 0 && water(60, 99) < 0);
		frames(5000);
		assertEquals(0, highestWave(), 0.01);
	}

	@Test
	public void tapStartsTouchParticlesAndRipple() {
		start(true, true);
		command(WallpaperManager.COMMAND_TAP, 100, 200);
		ParticleEmitter emitter = LibGdxApp.touchParticleEffect.getEmitters().first();
		assertTrue(!emitter.isComplete() && emitter.getX() == 100 && emitter.getY() == 600);
		assertEquals(-20, water(25, 150), 0);
	}

	@Test
	public void dropPlaysSoundAndRipplesAsSettingsAllow() {
		start(true, true);
		command(WallpaperManager.COMMAND_DROP, 100, 200);
		assertEquals(1, soundsPlayed());
		assertEquals(-20, water(25, 150), 0);

		start(false, true);
		command(WallpaperManager.COMMAND_DROP, 100, 200);
		assertEquals(0, soundsPlayed());
		assertEquals(-20, water(25, 150), 0);

		start(true, false);
		command(WallpaperManager.COMMAND_DROP, 100, 200);
		// With touch off, a drop neither plays the sound nor makes a ripple, and the particles
		// stay complete.
		assertEquals(0, soundsPlayed());
		assertEquals(0, highestWave(), 0);
		assertTrue(LibGdxApp.touchParticleEffect.getEmitters().first().isComplete());
	}

	@Test
	public void releaseAtTouchDownSwapsCameraKeepingTheWater() {
		start(true, true);
		WaterRipples water = app.waterRipples;
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		touch(MotionEvent.ACTION_UP, 100, 200);
		assertTrue(app.camera instanceof PerspectiveCamera && app.waterRipples == water);
		// Releasing where the touch went down swaps in a PerspectiveCamera and moves the same grid
		// to z -20.8; the centre tap still finds point 60, 100 through it.
		assertEquals(-20.8f, water.z, 0.001);
		assertEquals(-20, water(25, 150), 0);
		command(WallpaperManager.COMMAND_TAP, 240, 400);
		assertEquals(-20, water(60, 100), 0);
	}
}
