/*
 * Supplies the listener for the abstract service's engines.
 */
package com.miritix.lwp.note5;

import com.badlogic.gdx.ApplicationListener;
import com.crs.livewallpaper.utils.AndroidApplicationLW;

/**
 * The live wallpaper that the manifest registers: each engine runs a new LibGdxApp.
 */
public class TestLibdgxWallpaperService extends LibdgxWallpaperService {

	@Override
	protected ApplicationListener createListener(AndroidApplicationLW app) {
		// Builds a new app on every call, so no two engines share a listener; WallpaperTest casts
		// engine.listener back to LibGdxApp.
		return new LibGdxApp(app);
	}
}
