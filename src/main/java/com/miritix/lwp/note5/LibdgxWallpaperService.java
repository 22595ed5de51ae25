/*
 * Runs a libGDX listener as an Android live wallpaper, with one AndroidApplicationLW and one
 * listener for each engine. The engine itself only forwards calls: the surface size goes to
 * app.onSurfaceChanged, visibility to onResume or onPause, and touches plus the tap and drop
 * commands to the app. Preview state and home-screen offsets go straight to the listener, but only
 * when it is a LibdgxWallpaperListener. Field initialisers run in textual order, so app exists
 * before createListener receives it, and the constructor then hands the listener to app before any
 * engine callback can arrive.
 */
package com.miritix.lwp.note5;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.crs.livewallpaper.utils.AndroidApplicationLW;

/**
 * Live wallpaper whose engines each run a libGDX ApplicationListener on an AndroidApplicationLW.
 */
public abstract class LibdgxWallpaperService extends WallpaperService {

	/** Switch for the water bubble sound that a drop plays. */
	public static boolean soundOnDrop = true;

	/**
	 * Called once per engine, from a field initialiser, with that engine's freshly built app; the
	 * returned listener is what every later engine call reaches.
	 */
	protected abstract ApplicationListener createListener(AndroidApplicationLW app);

	@Override
	public Engine onCreateEngine() {
		return new LibdgxWallpaperEngine();
	}

	public class LibdgxWallpaperEngine extends Engine {
		final AndroidApplicationLW app = new AndroidApplicationLW(LibdgxWallpaperService.this);
		final ApplicationListener listener = createListener(app);

		public LibdgxWallpaperEngine() {
			app.initialize(listener);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this the platform delivers no touches to onTouchEvent.
			setTouchEventsEnabled(true);
			// A listener of any other type gets no preview flag.
			if (listener instanceof LibdgxWallpaperListener) {
				((LibdgxWallpaperListener) listener).setIsPreview(isPreview());
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			app.onSurfaceChanged(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				app.onResume();
			} else {
				app.onPause();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			app.onTouchEvent(event);
		}

		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
			// Only tap and drop reach the app, carrying the command's x and y; every command,
			// these included, still goes to super, and its result is returned.
			if (WallpaperManager.COMMAND_TAP.equals(action)) {
				app.onTap(x, y);
			} else if (WallpaperManager.COMMAND_DROP.equals(action)) {
				app.onDrop(x, y);
			}
			return super.onCommand(action, x, y, z, extras, resultRequested);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			if (listener instanceof LibdgxWallpaperListener) {
				((LibdgxWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			}
		}

		@Override
		public void onDestroy() {
			app.onDestroy();
			super.onDestroy();
		}
	}
}
