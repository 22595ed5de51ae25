/*
 * Two callbacks, a preview flag and scroll offsets, that LibGdxApp implements as empty methods.
 */
package com.miritix.lwp.note5;

public interface LibdgxWallpaperListener {

	public void setIsPreview(boolean isPreview);
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

}
