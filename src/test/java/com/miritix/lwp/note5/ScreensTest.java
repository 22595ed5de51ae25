/*
 * Robolectric checks on the launcher screen and on Setting, made through the intents their rows
 * start and the log lines the ad classes write. JUnit makes a new instance for each test, so each
 * test gets its own fully set-up Launcher_setting. The last test follows a setting change from
 * Setting, through a newly created wallpaper engine, into the static fields of WaterRipples, and
 * back into a reopened Setting.
 */
package com.miritix.lwp.note5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Launcher_setting activity = Robolectric.buildActivity(Launcher_setting.class).setup().get();

	static boolean logged(String tag, String message) {
		// Searches the printed form of every entry under the tag, so the whole message must match,
		// from msg=' to the closing quote.
		return ShadowLog.getLogsForTag(tag).toString().contains("msg='" + message + "'");
	}

	Intent click(View row) {
		row.performClick();
		// Returns the next intent Robolectric recorded as started, or null when the click started
		// none.
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithBannerAndInterstitial() {
		assertTrue(logged("AdView", "loadAd"));
		assertTrue(logged("InterstitialAd", "show"));
	}

	@Test
	public void moreFreeAppsShowsAppBrainInterstitial() {
		activity.moreFreeApps.performClick();
		assertTrue(logged("AppBrain", "showInterstitial"));
	}

	@Test
	public void setWallpaperOpensLiveWallpaperPicker() {
		Intent intent = click(activity.setWallpaper);
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
		assertEquals(new ComponentName(activity, TestLibdgxWallpaperService.class),
				intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
	}

	@Test
	public void wallpaperSettingsOpensSettingWithDefaults() {
		Setting setting = Robolectric.buildActivity(Setting.class, click(activity.wallpaperSetting)).setup().get();
		assertTrue(setting.soundCheckBox.isChecked() && setting.touchCheckBox.isChecked());
		assertEquals(20, setting.rippleRadiusSeekBar.getProgress());
	}

	@Test
	public void marketAndWebRowsViewTheirPages() {
		String search = "market://search?q=pub:Example Studio";
		// Rows and pages pair up by index; the first two rows open the same search page.
		View[] rows = { activity.appsByLiveware, activity.moreHDLiveWallpapers, activity.rateUS5starLayout, activity.privacypolicy };
		String[] pages = { search, search, "market://details?id=com.miritix.lwp.note5", "https://studio.example/Privacy-Policy.php" };
		for (int i = 0; i < rows.length; i++) {
			Intent intent = click(rows[i]);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(pages[i], intent.getDataString());
		}
		// From here on, an intent that no activity resolves makes Robolectric throw, so the test
		// passes only if the rate row's click keeps that from escaping.
		Shadows.shadowOf(activity.getApplication()).checkActivities(true);
		rows[2].performClick();
	}

	@Test
	public void anyKeyShowsInterstitialAndFinishes() {
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(logged("AppBrain", "showInterstitial"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingChangesReachTheNextWallpaperAndShowOnReopen() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.soundCheckBox.performClick();
		setting.touchCheckBox.performClick();
		setting.rippleRadiusSeekBar.setProgress(35);

		// Creating one engine is enough for the statics to hold the new values; neither a surface
		// nor a frame is needed.
		Robolectric.setupService(TestLibdgxWallpaperService.class).onCreateEngine();
		assertFalse(WaterRipples.isSoundEnable || WaterRipples.isTouchEnable);
		assertEquals(-35, WaterRipples.DISPLACEMENT, 0);

		setting = Robolectric.buildActivity(Setting.class).setup().get();
		assertFalse(setting.soundCheckBox.isChecked() || setting.touchCheckBox.isChecked());
		assertEquals(35, setting.rippleRadiusSeekBar.getProgress());
	}
}
