/*
 * Stand-in for the libGDX live-wallpaper backend, which no registry serves: libGDX's Android files
 * and audio, the surface's size, real frame times, and a GL10 that does nothing (Robolectric has
 * no OpenGL).
 */
package com.crs.livewallpaper.utils;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class AndroidApplicationLW implements InvocationHandler, Runnable {
	private final WallpaperService service;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AndroidAudio androidAudio;
	private Files files;
	private ApplicationListener listener;
	private InputProcessor inputProcessor;
	private int width, height;
	private float deltaTime;
	private long lastFrameTime;
	private boolean created;

	public AndroidApplicationLW(WallpaperService service) {
		this.service = service;
	}

	public WallpaperService getService() {
		return service;
	}

	public void initialize(ApplicationListener listener) {
		this.listener = listener;
		files = new AndroidFiles(service.getAssets());
		androidAudio = new AndroidAudio(service, new AndroidApplicationConfiguration());
		Gdx.app = proxy(Application.class);
		Gdx.files = files;
		Gdx.audio = proxy(Audio.class);
		Gdx.graphics = proxy(Graphics.class);
		Gdx.input = proxy(Input.class);
		Gdx.gl = Gdx.gl10 = proxy(GL10.class);
	}

	/** The first size creates the application, after libGDX's natives; each resizes it. */
	public void onSurfaceChanged(int width, int height) {
		this.width = width;
		this.height = height;
		if (!created) {
			GdxNativesLoader.load();
			listener.create();
			created = true;
		}
		listener.resize(width, height);
	}

	/** A frame, and the next one in 16 ms. */
	@Override
	public void run() {
		long now = System.nanoTime();
		deltaTime = (now - lastFrameTime) / 1000000000f;
		lastFrameTime = now;
		listener.render();
		// Frames come from main-looper posts every 16 ms, where a real backend renders on its GL
		// thread.
		handler.postDelayed(this, 16);
	}

	public void onResume() {
		listener.resume();
		lastFrameTime = System.nanoTime();
		handler.post(this);
	}

	public void onPause() {
		handler.removeCallbacks(this);
		listener.pause();
	}

	public void onDestroy() {
		handler.removeCallbacks(this);
		listener.dispose();
	}

	public void onTouchEvent(MotionEvent event) {
		int index = event.getActionIndex();
		int x = (int) event.getX(index), y = (int) event.getY(index), pointer = event.getPointerId(index);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			inputProcessor.touchDown(x, y, pointer, Input.Buttons.LEFT);
			break;
		case MotionEvent.ACTION_MOVE:
			inputProcessor.touchDragged(x, y, pointer);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			inputProcessor.touchUp(x, y, pointer, Input.Buttons.LEFT);
			break;
		}
	}

	public void onTap(int x, int y) {
		((InputProcessorLW) inputProcessor).touchTap(x, y);
	}

	public void onDrop(int x, int y) {
		((InputProcessorLW) inputProcessor).touchDrop(x, y);
	}

	@SuppressWarnings("unchecked")
	private <T> T proxy(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this);
	}

	/** Answers what the app and libGDX ask of Gdx's application, graphics, input, audio and GL. */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "getWidth":
			return width;
		case "getHeight":
			return height;
		case "getDeltaTime":
			return deltaTime;
		case "setInputProcessor":
			inputProcessor = (InputProcessor) args[0];
			return null;
		case "newSound": // AndroidAudio reads only its own file handles
			return androidAudio.newSound(files.internal(((FileHandle) args[0]).path()));
		}
		Class<?> type = method.getReturnType();
		// Every other call, GL ones included, does nothing and gives zero, false or null, where a
		// real backend draws and reports real state; so isGL20Available is false here.
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}
}
