/*
 * libGDX application that draws a background texture through a WaterRipples simulation with two
 * particle effects on top, and turns touches into ripples, particles and a sound. The constructor
 * writes default preferences and loads WaterRipples' static settings. create loads the texture,
 * sound and particle effects. resize builds the camera and a WaterRipples sized to the cell grid.
 * render clears the screen, moves the camera, then draws the ripples and the particles.
 * waterRipples stays null until resize sees both sides at 200 px or more, so every ripple path
 * checks it first.
 */
package com.miritix.lwp.note5;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.crs.livewallpaper.utils.AndroidApplicationLW;
import com.crs.livewallpaper.utils.AndroidFileHandleLW;
import com.crs.livewallpaper.utils.InputProcessorLW;

public class LibGdxApp implements ApplicationListener, InputProcessorLW, LibdgxWallpaperListener {
	Texture backgroundTexture_Aqua;
	WaterRipples waterRipples;
	Camera camera;
	Vector3 gridCentre = new Vector3();
	Vector3 vector3 = new Vector3();
	Vector3 vector3_ = new Vector3();
	/**
	 * Added to cameraX each frame; its sign flips once cameraX passes the grid width.
	 */
	float cameraXShift = 1.4f;
	float cameraX;
	float elapsedSeconds = 0;
	/**
	 * Makes resetCamera build an orthographic camera instead of a perspective one; a tap in
	 * touchUp flips it.
	 */
	boolean force2D = true;	
	AndroidApplicationLW parentService;
	Sound sound ;
	SharedPreferences sharedPreferences;
	public static ParticleEffect touchParticleEffect;
	public static ParticleEffect touchParticleEffect_bg;

	SpriteBatch spriteBatch;
	SpriteBatch spriteBatch_bg;

	/**
	 * Emitter count after create trims the effect to its first emitter, so 1 when loading
	 * succeeds.
	 */
	int pSize;
	int pSize_bg;
	Array pArray;
	Array pArray_bg;

	boolean BG_ANIM_ENABLE = false;
	/**
	 * Stays false until the first touchTap or touchDrop, so render skips the touch effect before
	 * any touch.
	 */
	boolean TOUCH_ANIM_ENABLE = false;


	public LibGdxApp(AndroidApplicationLW parent) {
		this.parentService = parent;

		// The preference file belongs to the wallpaper service's context and is private to the
		// app.
		sharedPreferences = parentService.getService().getSharedPreferences("LWallpaer", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("sound_enable", true);
		editor.putFloat("ripple_radius", -20.0f);
		// commit writes synchronously, so the defaults are on disk before the reads below.
		editor.commit();
		// Each read falls back to its default when the key is missing: sound on, displacement -20,
		// touch on.
		WaterRipples.isSoundEnable = sharedPreferences.getBoolean("KEY", true);// for sound on
		WaterRipples.DISPLACEMENT=sharedPreferences.getFloat("KEY1", -20.0f);// for ripple radius
		WaterRipples.isTouchEnable=sharedPreferences.getBoolean("KEY2", true);

	}


	@Override
	public void create() {  
		Gdx.input.setInputProcessor(this);	

		// Allows non power-of-two images, so the background PNG loads at any size.
		Texture.setEnforcePotImages(false);
		backgroundTexture_Aqua = new Texture(Gdx.files.internal("data/note5.png"));
		// The sound is opened through AndroidFileHandleLW with the service's AssetManager rather
		// than through Gdx.files.
		sound = Gdx.audio.newSound(new AndroidFileHandleLW(parentService.getService().getAssets(), "data/water_bubble.mp3",Files.FileType.Internal));

		backgroundTexture_Aqua.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		backgroundTexture_Aqua.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager windowmanager = (WindowManager) parentService.getService().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay();

		display.getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		// WaterRipples.width is derived from the pixel height and WaterRipples.height from the
		// pixel width; with a 16-pixel cell, a 1920-pixel height gives 120.
		WaterRipples.width=(short) ((height)/WaterRipples.CellSuggestedDimension); //width of internal simulation grid
		WaterRipples.height=(short)((width)/WaterRipples.CellSuggestedDimension); //height of internal simulation grid

		try
		{
			spriteBatch = new SpriteBatch();
			Gdx.input.setInputProcessor(this);

			touchParticleEffect = new ParticleEffect();
			touchParticleEffect.load(Gdx.files.internal("effects/ParticlePlayer"), Gdx.files.internal("effects"));
			touchParticleEffect.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);

			// All loaded emitters are copied into pArray before the effect is cut down to emitter
			// 0, so touchDrop can still start that same emitter directly.
			pArray = new Array(touchParticleEffect.getEmitters());
			touchParticleEffect.getEmitters().clear();
			touchParticleEffect.getEmitters().add((ParticleEmitter) pArray.get(0));
			pSize= touchParticleEffect.getEmitters().size;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		/*Initializing Particle Effect Background*/
		
		try
		{
			spriteBatch_bg = new SpriteBatch();
			Gdx.input.setInputProcessor(this);

			touchParticleEffect_bg = new ParticleEffect();
			touchParticleEffect_bg.load(Gdx.files.internal("effects/ParticlePlayer_bg"), Gdx.files.internal("effects"));
			// The background effect starts at the left edge at mid-height, unlike the centred
			// touch effect.
			touchParticleEffect_bg.setPosition(0, Gdx.graphics.getHeight()/2);

			pArray_bg = new Array(touchParticleEffect_bg.getEmitters());
			touchParticleEffect_bg.getEmitters().clear();
			touchParticleEffect_bg.getEmitters().add((ParticleEmitter) pArray_bg.get(0));
			pSize_bg= touchParticleEffect_bg.getEmitters().size;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void render() {  

		// Each frame starts from a fully opaque white buffer.
		Gdx.gl.glClearColor(1,1,1,1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		if (waterRipples != null) {
			// cameraX grows by cameraXShift; once it passes the grid width it is clamped there and
			// the step's sign flips.
			cameraX+=cameraXShift;

			if (cameraX > WaterRipples.width) {
				cameraXShift = -cameraXShift;
				cameraX = WaterRipples.width;

				if (camera instanceof PerspectiveCamera) {
					// In portrait, the horizontal half-angle comes from the vertical one: fov 67
					// and aspect 0.5 give atan(0.5 * tan 33.5°) ≈ 18.3°.
					float aspect = (float)Gdx.graphics.getWidth()/Gdx.graphics.getHeight();
					float halfHFOVRadians = 0.5f * (((PerspectiveCamera)camera).fieldOfView * MathUtils.degreesToRadians);
					float terrainRadiusToNear = gridCentre.y;
					if (aspect < 1.0) {
						terrainRadiusToNear = gridCentre.y;
						halfHFOVRadians = (float)Math.atan(aspect*Math.tan(halfHFOVRadians));
					}
					// The eye distance is chosen so the grid half-height spans the half-angle: a
					// radius of 60 at a 30° half-angle gives 60 / 0.5 = 120.
					float nearGridCentreDist = terrainRadiusToNear / (float)Math.sin(halfHFOVRadians);
					// cpy keeps camera.direction itself unchanged; the eye sits that far behind
					// the grid centre along the view direction.
					Vector3 eyeToCenter = camera.direction.cpy().nor().mul(nearGridCentreDist);
					Vector3 eye = gridCentre.cpy().sub(eyeToCenter);
					camera.position.set(eye);
				}
				camera.update();
			}
		}

		// Only the GL1.x fixed pipeline needs the camera matrices applied here; under GL2.0 the
		// camera is passed on to waterRipples.render.
		if (camera != null && !Gdx.graphics.isGL20Available()) {
			camera.apply(Gdx.gl10);
		}
		GLCommon gl;
		if (Gdx.graphics.isGL20Available()) {
			gl = Gdx.gl20;
		} else {
			gl = Gdx.gl10;
		}

		if (waterRipples != null) {
			gl.glActiveTexture(GL10.GL_TEXTURE0);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// The background texture is bound to unit 0 immediately before waterRipples.render.
			backgroundTexture_Aqua.bind(0);

			waterRipples.render(camera, false);        
		}

		/*Rendering touch particle effect Quads Over image*/

		if(TOUCH_ANIM_ENABLE)
		{
			try
			{
				// Each effect has its own batch, with begin and end around its draw; the draw
				// advances it by the frame's delta time.
				spriteBatch.begin();
				touchParticleEffect.draw(spriteBatch,Gdx.graphics.getDeltaTime());
				spriteBatch.end();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/*Rendering Background Particle effect over Image*/
		if(BG_ANIM_ENABLE)
		{
			try
			{
				spriteBatch_bg.begin();
				touchParticleEffect_bg.draw(spriteBatch_bg,Gdx.graphics.getDeltaTime());
				spriteBatch_bg.end();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns the grid columns, rows and grid depth in x, y and z, or null below 200 px on either
	 * side; camera is nulled first so that case leaves no camera. Dimensions truncate: 1080 / 16 =
	 * 67.5 gives 67.
	 */
	private Vector3 resetCamera(int width, int height) {
		Vector3 gridDims = null;
		camera = null;
		if (width >= 200 && height >= 200) {

			short gridWidth = (short)((float) width / WaterRipples.CellSuggestedDimension);
			short gridHeight = (short)((float) height / WaterRipples.CellSuggestedDimension);

			if (force2D) {
				camera = new OrthographicCamera(gridWidth, gridHeight);
				((OrthographicCamera)camera).zoom=1;
			} else {
				camera = new PerspectiveCamera(67, gridWidth, gridHeight);
			}
			cameraX = gridWidth / 2.0f;
			float cameraY = gridHeight / 2.0f;
			float cameraZ = 0.0f;
			camera.position.set(cameraX, cameraY, cameraZ); 
			// Grid depth lies a fifth of the way into the view range in front of the camera; with
			// near 1 and far 100 that is 0 - (1 + 19.8) = -20.8.
			float gridZ = camera.position.z - (camera.near + (camera.far - camera.near) / 5.0f      );
			gridCentre.set(gridWidth/2.0f, gridHeight/2.0f, gridZ);
			camera.update();
			gridDims = new Vector3(gridWidth, gridHeight, gridZ);   
		}
		return gridDims;
	}

	@Override
	public void resize(int width, int height) {
		// Cleared first, so a size that is too small leaves no simulation rather than an old one.
		waterRipples = null;
		Vector3 gridDims = resetCamera(width, height);
		if (gridDims != null) {
			// A new simulation is built on every resize, so earlier ripples are lost.
			waterRipples = new WaterRipples(gridDims.z, 0.0f, 0.0f, (short)gridDims.x, (short)gridDims.y, backgroundTexture_Aqua);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (waterRipples != null) {
			waterRipples.touchScreen(camera, screenX, screenY);
		}
		return false;
	}

	@Override
	public boolean touchMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {	             	   
		// Remembered so that touchUp can detect a release at exactly the same pixel.
		xTouchDown = screenX;
		yTouchDown = screenY;
		if (waterRipples != null) {
			waterRipples.touchScreen(camera, screenX, screenY);
		}
		return false;
	}

	int xTouchDown = 0;
	int yTouchDown = 0;

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {              
		// Only the first pointer counts, and only if it is released where it went down. That case
		// toggles 2D/3D and rebuilds the camera, while the existing simulation keeps its grid and
		// just takes the new depth.
		if (pointer == 0) {
			if (xTouchDown == screenX && yTouchDown == screenY) {
				force2D = !force2D;
				Vector3 gridDims = resetCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				if (gridDims != null) {
					waterRipples.updateZ(gridDims.z);
				}
			}
		}
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public void dispose() {
		if (backgroundTexture_Aqua != null) {
			backgroundTexture_Aqua.dispose();
		}
		// The two batches and the sound are disposed unconditionally, so create must have built
		// them.
		spriteBatch.dispose();
		spriteBatch_bg.dispose();
		sound.dispose();

	}


	@Override
	public void setIsPreview(boolean isPreview) {

	}


	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {

	}


	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * The whole touch effect is restarted at the touch point with y flipped from screen to batch
	 * coordinates; height 1920 and y 400 give 1520.
	 */
	@Override
	public void touchTap(int screenX, int screenY)
	{
		try
		{
			TOUCH_ANIM_ENABLE = true;
			if(touchParticleEffect!=null && TOUCH_ANIM_ENABLE)
			{
				touchParticleEffect.start();
				touchParticleEffect.setPosition(screenX,-screenY+Gdx.graphics.getHeight());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if (waterRipples != null && WaterRipples.isTouchEnable) {
			waterRipples.touchScreen(camera, screenX, screenY);
		}
		// allowCompletion stops new emission but lets the particles already alive finish.
		if(!WaterRipples.isTouchEnable) // let the touch effect finish when touch ripples are disabled
		{
			try
			{
				touchParticleEffect.allowCompletion();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Like touchTap, but only emitter 0 is restarted, and a sound plays before the ripple.
	 */
	@Override
	public void touchDrop(int screenX, int screenY)
	{
		try
		{
			TOUCH_ANIM_ENABLE = true;
			if (touchParticleEffect != null && TOUCH_ANIM_ENABLE)
			{
				((ParticleEmitter)pArray.get(0)).start();
				touchParticleEffect.setPosition(screenX, -screenY + Gdx.graphics.getHeight());
			}
		}
		catch(Exception e)
		{ 
			e.printStackTrace();
		}
		if(waterRipples != null && WaterRipples.isTouchEnable) 
		{
			if(LibdgxWallpaperService.soundOnDrop && WaterRipples.isSoundEnable && WaterRipples.isTouchEnable)
			{

				// Plays at 0.6 volume, and only when the service's drop flag, sound and touch are
				// all enabled.
				sound.play(0.6f);
			} 
			waterRipples.touchScreen(camera, screenX, screenY);       	    	
		}
		if(!WaterRipples.isTouchEnable) // let the touch effect finish when touch ripples are disabled
		{
			try
			{
				touchParticleEffect.allowCompletion();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}


}
