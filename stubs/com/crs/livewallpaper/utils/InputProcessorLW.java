/*
 * Stand-in for the live-wallpaper backend's input processor, which no registry serves: taps and
 * drops, and touchMoved where libGDX 0.9.9 has mouseMoved.
 */
package com.crs.livewallpaper.utils;

import com.badlogic.gdx.InputProcessor;

public interface InputProcessorLW extends InputProcessor {
	public boolean touchMoved(int screenX, int screenY);

	public void touchTap(int screenX, int screenY);

	public void touchDrop(int screenX, int screenY);

	@Override
	public default boolean mouseMoved(int screenX, int screenY) {
		return touchMoved(screenX, screenY);
	}
}
