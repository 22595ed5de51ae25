/* Stand-in for the live-wallpaper backend's file handle, which no registry serves: an asset. */
package com.crs.livewallpaper.utils;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class AndroidFileHandleLW extends FileHandle {
	private final AssetManager assets;

	public AndroidFileHandleLW(AssetManager assets, String fileName, FileType type) {
		super(fileName, type);
		this.assets = assets;
	}

	@Override
	public InputStream read() {
		try {
			return assets.open(path());
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading asset: " + path(), e);
		}
	}
}
