/*
 * Edits three wallpaper options in the private preferences file LWallpaer: sound under KEY, touch
 * ripples under KEY2, and ripple strength under KEY1, stored negated. onCreate first sets each
 * control from its stored value, with defaults true, -20 and true. Only then does it attach this
 * activity as the listener, and each later change is written at once with commit.
 */
package com.miritix.lwp.note5;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

/**
 * Wallpaper settings, stored at once where LibGdxApp reads them when a wallpaper starts.
 */
public class Setting extends Activity implements OnCheckedChangeListener, OnSeekBarChangeListener {

	public CheckBox soundCheckBox, touchCheckBox;
	public SeekBar rippleRadiusSeekBar;
	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		sharedPreferences = getSharedPreferences("LWallpaer", MODE_PRIVATE);
		soundCheckBox = findViewById(R.id.soundCheckBox);
		rippleRadiusSeekBar = findViewById(R.id.rippleRadiusSeekBar);
		touchCheckBox = findViewById(R.id.touchCheckBox);

		// The bar shows the ripple radius, a downward push, as a positive strength.
		soundCheckBox.setChecked(sharedPreferences.getBoolean("KEY", true));
		// Example: the default -20.0f shows as progress 20, the value ScreensTest expects; the int
		// cast drops any fraction.
		rippleRadiusSeekBar.setProgress((int) -sharedPreferences.getFloat("KEY1", -20.0f));
		touchCheckBox.setChecked(sharedPreferences.getBoolean("KEY2", true));

		// Listeners are attached after the initial values are set, so loading the screen does not
		// write those values straight back.
		soundCheckBox.setOnCheckedChangeListener(this);
		rippleRadiusSeekBar.setOnSeekBarChangeListener(this);
		touchCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any button other than the sound box is taken to be the touch box.
		sharedPreferences.edit().putBoolean(buttonView == soundCheckBox ? "KEY" : "KEY2", isChecked).commit();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for every change, whether from the user or from code; a bar at 35 stores -35f,
		// which ScreensTest then finds in WaterRipples.DISPLACEMENT.
		sharedPreferences.edit().putFloat("KEY1", -progress).commit();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
