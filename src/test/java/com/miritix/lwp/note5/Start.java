/*
 * The screens come first and each is drawn at its laid-out size. The wallpaper part runs only if
 * libGDX's natives load, and it then reuses WallpaperTest's helpers in order: start, frames, a
 * centre touch, a tap, and a drop, each followed by the water it left behind.
 */
package com.miritix.lwp.note5;

import java.io.FileOutputStream;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.junit.AssumptionViolatedException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The app in its host, as Android runs it: saves each screen to target/ and prints what ran. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	static <T extends Activity> T open(Class<T> screen) throws Exception {
		T activity = Robolectric.buildActivity(screen).setup().get();
		View view = activity.getWindow().getDecorView();
		// createBitmap fails on a zero width or height, and the FileOutputStream below fails
		// unless target/ already exists.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/" + screen.getSimpleName() + ".png"));
		System.out.print(screen.getSimpleName() + " opened, saved to target/" + screen.getSimpleName() + ".png;");
		return activity;
	}

	@Test
	public void start() throws Exception {
		open(Launcher_setting.class);
		System.out.println(" ads asked for: " + ShadowLog.getLogsForTag("AdView").size() + " banner, " + ShadowLog.getLogsForTag("InterstitialAd").size() + " interstitial calls");
		Setting setting = open(Setting.class);
		System.out.println(" sound " + setting.soundCheckBox.isChecked() + ", ripple strength " + setting.rippleRadiusSeekBar.getProgress() + ", touch ripples " + setting.touchCheckBox.isChecked());
		WallpaperTest w = new WallpaperTest();
		try {
			// Called by hand because @Before runs only for WallpaperTest's own tests; its
			// assumption failure is caught, so this test still passes once the screens are done.
			w.nativesLoad();
		} catch (AssumptionViolatedException e) {
			System.out.println("wallpaper not started: libGDX 0.9.9's desktop natives exist for x86 alone");
			return;
		}
		w.start(true, true);
		WallpaperTest.frames(500);
		// Counts frames from the camera's travel, taking 60 as its start and 1.4 per frame:
		// cameraX 102 gives 30.
		System.out.println("wallpaper: " + w.app.camera.getClass().getSimpleName() + ", " + (int) ((w.app.cameraX - 60) / 1.4f) + " frames in 0.5 s");
		w.touch(MotionEvent.ACTION_DOWN, 240, 400);
		System.out.println("touch at the centre: water there " + w.water(60, 100));
		w.command(WallpaperManager.COMMAND_TAP, 100, 200);
		System.out.println("tap at 100,200: water there " + w.water(25, 150) + ", particles at y " + LibGdxApp.touchParticleEffect.getEmitters().first().getY());
		w.command(WallpaperManager.COMMAND_DROP, 300, 500);
		// Lets the drop's ripple spread for about 50 ms of frames before the highest wave is read.
		WallpaperTest.frames(50);
		System.out.println("drop at 300,500: bubble sounds " + w.soundsPlayed() + ", 50 ms later the highest wave " + w.highestWave());
	}
}
