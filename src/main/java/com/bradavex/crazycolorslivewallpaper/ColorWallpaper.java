/*
 * Runs a live wallpaper that draws a particle scene over an optional scrolling background texture,
 * moving the scene to each touch and easing it back toward the screen center after release.
 * create() picks a low-power mode from screen size and CPU data, builds the batch and scene, reads
 * every preference through onSharedPreferenceChanged with a null key, retries the scene load until
 * it succeeds, then sets up textures and emitter colors. render() does nothing until ready is
 * true; it moves the scene, decays the drag velocity and scrolls the background by it. Most
 * preference changes apply at once, but the battery interval and background image wait for
 * resume().
 */
package com.bradavex.crazycolorslivewallpaper;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.bradavex.gdx.backends.android.livewallpaper.LiveWallpaperGraphics;
import com.bradavex.gdx.backends.android.livewallpaper.TouchListener;
import com.bradavex.gdxlw.LibdgxWallpaperListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class ColorWallpaper extends LibdgxWallpaperListener implements SharedPreferences.OnSharedPreferenceChangeListener, TouchListener {

	/**
	 * Computed once at class load. Together with Gdx.graphics.getWidth() and
	 * Gdx.graphics.getHeight(), these decide lowPower in create().
	 */
	public static int cpuCount = countCpus();

	/**
	 * Max frequency of cpu0 in kHz, read at class load, or 0 when unreadable; large screens leave
	 * lowPower only when this is above 1200000.
	 */
	public static int maxCpuFreq = readMaxCpuFrequency();

	/**
	 * Which axes the background scrolls along in render(), from animLR_pref.
	 */
	private boolean animLR = false;
	/**
	 * From animUD_pref; see animLR.
	 */
	private boolean animUD = false;
	/**
	 * Background sprite scale, 1 to 8 from setScaleLevel; touchDragged divides by half of it, so a
	 * larger background scales the drag velocity down.
	 */
	private float scale;
	/**
	 * Background sprite opacity, 0.1 to 0.6 from setAlphaLevel.
	 */
	private float alpha;

	/**
	 * Packed colors from loadColors; static, so they are shared by every instance of this class.
	 */
	private static int firstColor = 0;
	private static int secondColor = 0;
	private static int thirdColor = 0;

	private SharedPreferences prefs;
	private ColorScene colorScene;
	private SpriteBatch spriteBatch;

	/**
	 * Point the scene eases back to when not touched, the screen center.
	 */
	private float centerX;
	private float centerY;
	/**
	 * Scene position in screen pixels with y growing upward, passed to colorScene.setPosition.
	 */
	private float currentX;
	private float currentY;
	/**
	 * Per-frame easing step; static, so it is shared across instances.
	 */
	private static float stepX;
	private static float stepY;
	private float spriteOffsetX;
	private float spriteOffsetY;
	/**
	 * Raw touch coordinates at touchDown; touchDragged measures its velocity from here, not from
	 * the last move.
	 */
	private int touchStartX;
	private int touchStartY;

	/**
	 * Stored by create() and resize().
	 */
	private int width;
	private int height;
	/**
	 * Background scroll speed in texture units per frame, set by dragging and decayed each frame
	 * in render().
	 */
	private float velocityX;
	private float velocityY;

	private static float speedLimit = 0.0f;

	/**
	 * Read by colorScene.load in create(), which keeps retrying until it succeeds.
	 */
	private static	String	colorsFilePath									= "/assets/colors/colors2-wall.parc";

	private float idleTime;
	/**
	 * Emitters from the loaded scene; hasInstance() accepts only exactly one.
	 */
	private Array<ParticleEmitter> instances = null;

	/**
	 * Frame time in seconds, clamped to 0.001–0.1 in render().
	 */
	private float deltaTime = 1.0f;
	/**
	 * Gates render() and resize(); false while create() or reloadTexture() runs.
	 */
	private boolean ready = false;
	/**
	 * True from touchDown to touchUp; pauses the easing and the low-power random jumps.
	 */
	private boolean touching;
	private float[] tempFloats = new float[] { 0 };

	/**
	 * 4 means resume() must reapply the battery interval on its next call. 0 means nothing is
	 * pending.
	 */
	private int pendingAction = 0;
	/**
	 * In lowPower mode applyBatteryInterval also uses this as the first emitter's maximum particle
	 * count.
	 */
	private int frameRate = 30;

	//Power save
	private long batteryInterval = 25;
	/**
	 * Seconds since the last random jump in lowPower mode.
	 */
	private float timer = 0.0f;

	/**
	 * Decided in create(); switches easing off and random jumps on, and skips the touch burst.
	 */
	private boolean lowPower = false;

	/**
	 * File name under colors/ that reloadTexture() loads.
	 */
	private String backTexture;
	/**
	 * Whether render() draws the background sprite at all.
	 */
	private boolean backBox = false;
	/**
	 * Set when back_pref changes, consumed by resume().
	 */
	private boolean backChanged = false;

	/**
	 * Texture for the particles of the first emitter.
	 */
	private Texture blurTexture;
	private Texture colorTexture;

	/**
	 * Background sprite; reloadTexture() rebuilds it, and the scale and alpha preferences change
	 * it in place.
	 */
	private Sprite sprite;

	/**
	 * Registers for preference changes at construction, so callbacks can arrive at any time after
	 * this.
	 */
	public ColorWallpaper(SharedPreferences prefs) {
		this.prefs = prefs;
		this.prefs.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Level 0 to 5 maps to 0.1 to 0.6 in steps of 0.1, e.g. level 2 gives 0.3; any other level
	 * leaves alpha unchanged.
	 */
	private void setAlphaLevel(int alphaLevel) {

		switch (alphaLevel)
		{
			case 0: alpha = 0.1f; break;
			case 1: alpha = 0.2f; break;
			case 2: alpha = 0.3f; break;
			case 3: alpha = 0.4f; break;
			case 4: alpha = 0.5f; break;
			case 5: alpha = 0.6f; break;
		}

	}

	/**
	 * For each listed action value frameRate becomes 25 in both branches; other values keep it.
	 * The action is then passed as the render delay, which needs Gdx.graphics to be a
	 * LiveWallpaperGraphics.
	 */
	private void applyBatteryInterval(long action) {
		if(lowPower)
		{
			if(action == 40 )		frameRate = 25;
			else if(action == 30 )	frameRate = 25;
			else if(action == 25 )	frameRate = 25;
			else if(action == 1 )	frameRate = 25;
		}
		else {
			if(action == 40 )		frameRate = 25;
			else if(action == 30 )	frameRate = 25;
			else if(action == 25 )	frameRate = 25;
			else if(action == 1 )	frameRate = 25;
		}

		// The particle cap is set only with exactly one emitter and only in lowPower mode.
		if(hasInstance())
		{
			if(lowPower) instances.get(0).setMaxParticleCount(frameRate);
		}

		((LiveWallpaperGraphics)Gdx.graphics).setRenderDelay(action);
	}

	/**
	 * Level n from 0 to 7 gives scale n + 1, e.g. 1 gives 2.0; other levels leave scale unchanged.
	 */
	private void setScaleLevel(int scaleLevel) {

		switch (scaleLevel)
		{
			case 0: scale = 1.0f; break;
			case 1: scale = 2.0f; break;
			case 2: scale = 3.0f; break;
			case 3: scale = 4.0f; break;
			case 4: scale = 5.0f; break;
			case 5: scale = 6.0f; break;
			case 6: scale = 7.0f; break;
			case 7: scale = 8.0f; break;
		}

	}

	/**
	 * Index 0 to 5 selects t1.png to t6.png; other indexes keep the old name. Only reloadTexture()
	 * loads the file.
	 */
	private void setBackTexture(int index) {

		switch (index)
		{
			case 0: backTexture = "t1.png"; break;
			case 1: backTexture = "t2.png"; break;
			case 2: backTexture = "t3.png"; break;
			case 3: backTexture = "t4.png"; break;
			case 4: backTexture = "t5.png"; break;
			case 5: backTexture = "t6.png"; break;
		}

	}

	/**
	 * ready stays false during the swap so render() skips drawing. The previous texture gets dispose()
	 * before it is replaced.
	 */
	private void reloadTexture()
	{
		ready = false;

		if(colorTexture != null)
		{
			colorTexture.dispose();
		}

		colorTexture = null;
		// RGB565 has no alpha channel, so the sprite's color alpha set below gives the see-through
		// effect.
		colorTexture = new Texture(Gdx.files
				.internal("colors/"+backTexture), Pixmap.Format.RGB565);
		colorTexture.setFilter(TextureFilter.MipMap, TextureFilter.Linear);
		// Repeat wrap lets sprite.scroll() in render() move the texture coordinates past 1 and
		// keep tiling the image.
		colorTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

		sprite = null;
		sprite = new Sprite(colorTexture);
		sprite.setScale(scale, scale);
		// Sized to the full screen at reload time.
		sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		sprite.scroll(1.0f, 1.0f);
		sprite.setColor(1.0f, 1.0f, 1.0f, alpha);

		ready = true;
	}

	/**
	 * True only for exactly one emitter; code that changes the emitter's tint, particle cap or
	 * particle count checks this first.
	 */
	private boolean hasInstance () {
		return instances != null && instances.size == 1;
	}

	/**
	 * Defaults apply when a key is absent; these match the defaults that WallpaperSettings writes
	 * back.
	 */
	private void loadColors() {
		firstColor = prefs.getInt( "1_color", Color.parseColor("#ff8e00"));
		secondColor = prefs.getInt( "2_color", Color.parseColor("#550000"));
		thirdColor = prefs.getInt( "3_color", Color.parseColor("#1a0028"));
	}

	/**
	 * The tint array holds three floats per color, so slots 6–8, 9–11 and 12–14 are its third,
	 * fourth and fifth colors; each channel is scaled from 0–255 to 0–1, e.g. #ff8e00 gives 1.0,
	 * 0.557, 0.0. The write changes the emitter's array in place.
	 */
	private void applyColors() {

		if (hasInstance())
		{
			float[] c = instances.get(0).getTint().getColors();
			c[6] = Color.red(firstColor)/255.0f;
			c[7] = Color.green(firstColor)/255.0f;
			c[8] = Color.blue(firstColor)/255.0f;

			c[9] = Color.red(secondColor)/255.0f;
			c[10] = Color.green(secondColor)/255.0f;
			c[11] = Color.blue(secondColor)/255.0f;

			c[12] = Color.red(thirdColor)/255.0f;
			c[13] = Color.green(thirdColor)/255.0f;
			c[14] = Color.blue(thirdColor)/255.0f;

		}
	}

	/** Gets the number of CPU cores.
	 * @return The number of cores, or 1 if failed to get result */
	private static int countCpus () {
		int cores;
		try {
			// listFiles returns null when the folder can't be read; the NullPointerException lands
			// in the catch and gives 1.
			cores = new File("/sys/devices/system/cpu/").listFiles(new CpuDirectoryFilter()).length;
		}
		catch (Exception e) {
			cores = 1;
		}
		return cores;
	}

	/** Reads the first line of the max CPU frequency as an integer (kHz).
	 * @return value in the first line of the max CPU frequency, or 0 if failed to get result */

	private static int readMaxCpuFrequency () {
		int result = 0;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")), 20);
			String line = reader.readLine();
			reader.close();
			// A null line (empty file) makes parseInt throw, which leaves 0.
			result = Integer.parseInt(line);
		}
		catch (Exception e) {
		}
		return result;
	}

	@Override
	public final void create () {

		// Large screens, above 1000 px in either dimension, use lowPower unless there are at least
		// 2 cores above 1200000 kHz; e.g. 1080x1920 with 4 cores at 1500000 is not lowPower, but
		// at exactly 1200000 it is.
		ready = false;

		if( Gdx.graphics.getWidth() > 1000 || Gdx.graphics.getHeight() > 1000 ) {
			lowPower = true;

			if(cpuCount >= 2 && maxCpuFreq > 1200000) {
				lowPower = false;
			}

		} else lowPower = false;

		Gdx.input.setInputProcessor(this);
		spriteBatch = null;
		colorScene = null;
		spriteBatch = new SpriteBatch();
		colorScene = new ColorScene();
		// A null key makes the listener read every preference and apply the battery interval now,
		// before the scene loads.
		onSharedPreferenceChanged(prefs, null);

		boolean failed = true;
		// Blocks create() until the scene loads, retrying every 500 ms; an interrupt only ends a
		// wait early.
		while (failed) {
			try {
				colorScene.load(colorsFilePath);
				failed = false;
			} catch (Exception e) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {
				}
				failed = true;
			}
		}

		instances = null;
		instances = colorScene.getEmitters();

		if(instances != null) {
			// Same screen test as for lowPower, but without the CPU exception.
			if( Gdx.graphics.getWidth() > 1000 || Gdx.graphics.getHeight() > 1000 )
			{
				instances.get(0).b().c();
			}
		}

		blurTexture = new Texture(Gdx.files
				.internal("colors/blur.png"), Pixmap.Format.RGB565);
		blurTexture.setFilter(TextureFilter.MipMap, TextureFilter.Linear);
		instances.get(0).setSprite(new Sprite(blurTexture));

		// Runs after the preference read above, which set backTexture, scale and alpha, and after
		// instances is set, which applyColors needs.
		reloadTexture();
		loadColors();
		applyColors();

		// Gdx.graphics.getWidth() is an int, so the half truncates: 1081 gives 540.
		centerX = Gdx.graphics.getWidth() / 2;
		centerY = Gdx.graphics.getHeight() / 2;
		// Set only after everything else is built, so render() skips frames until the end of
		// create().
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		currentX = centerX;
		currentY = centerY;
		idleTime = 0;

		colorScene.setPosition(currentX, currentY);

		ready = true;
	}

	@Override
	public final void resize (int width, int height) {
		// Skipped until create() has finished. The center comes from Gdx.graphics, not from the
		// arguments; any exception is swallowed, leaving the earlier values.
		if (ready) {
			try {

				centerX = Gdx.graphics.getWidth() / 2;
				centerY = Gdx.graphics.getHeight() / 2;
				currentX = centerX;
				currentY = centerY;

				colorScene.setPosition(currentX, currentY);

				this.width = width;
				this.height = height;
				spriteBatch.getProjectionMatrix().a(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

			} catch (Exception ex) {

			}

		}

	}


	@Override
	public final void render () {

			if (ready) {

				GL10 gl = Gdx.graphics.getGL10();
				if (gl == null)
					return;

				try {
					gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
					// Keeps a long pause from making a large jump, e.g. a 0.5 s gap counts as 0.1
					// s.
					deltaTime = Math.min(Math.max(Gdx.graphics.getDeltaTime(), 0.001f), 0.1f);

					if(!lowPower) {

						// Moves one hundredth of the remaining distance per frame regardless of
						// deltaTime, e.g. 300 px away gives a step of 3, then 2.97, and snaps once
						// within 0.1 px.
						if (!touching && (currentX != centerX || currentY != centerY))
						{
							stepX = (centerX - currentX) / 100;
							stepY = (centerY - currentY) / 100;

							currentX += stepX;
							currentY += stepY;

							if (Math.abs(currentX-centerX) < 0.1) currentX = centerX;
							if (Math.abs(currentY-centerY) < 0.1) currentY = centerY;

							colorScene.setPosition(currentX, currentY);
						}
					}

					// Once timer passes one second, jumps to a random point 200 px or more from
					// the left and bottom edges, e.g. width 1440 gives x in 200 to 1240.
					if (!touching && lowPower ) {

						timer += deltaTime;
						if(timer > 1.0f)
						{
							timer = 0.0f;
							currentX = (float)(Math.random()*(Gdx.graphics.getWidth()-400)+200);
							currentY = (float)(Math.random()*(Gdx.graphics.getHeight()-400)+200);

							colorScene.setPosition(currentX, currentY);
						}
					}

					// Decays by (1 - deltaTime) * 0.99 per frame, about 0.957 at 30 fps, and stops
					// below 0.001.
					if (velocityX != 0) {
						velocityX *= (1 - deltaTime) * 0.99f;
						if (Math.abs(velocityX) < 0.001f)
							velocityX = 0;
						spriteOffsetX += velocityX;

					}
					if (velocityY != 0) {
						velocityY *= (1 - deltaTime) * 0.99f;
						if (Math.abs(velocityY) < 0.001f)
							velocityY = 0;
						spriteOffsetY += velocityY;

					}

				} catch (Exception ex) {

				}
				// Drawing has its own try block, so a failure in the update step above still lets
				// the frame draw.
				try {
					
					spriteBatch.begin();
					
					if(backBox)
					{
						// Scrolls only along the axes enabled by animLR and animUD.
						if(animLR && animUD) sprite.scroll(velocityX, velocityY);
						else if (animLR)  sprite.scroll(velocityX, 0.0f);
						else if (animUD)  sprite.scroll(0.0f, velocityY);

						sprite.draw(spriteBatch);
					}
					// Drawn after the background, so particles appear on top.
					colorScene.draw(spriteBatch, deltaTime);
					spriteBatch.end();

				} catch (Exception ex) {
					// spriteBatch.end() still runs after a failure while drawing, matching the
					// spriteBatch.begin() above.
					try {
						spriteBatch.end();
					} catch (Exception ex2) {

					}
				}
			}
		
	}

	@Override
	public final boolean touchDown (int x, int y) {

		touchStartX = x;
		touchStartY = y;
		touching = true;

		currentX = x;
		// Flips y against Gdx.graphics.getHeight(), the same as in touchDragged.
		currentY = Gdx.graphics.getHeight() - y;

		colorScene.setPosition(currentX, currentY);

		// Adds a burst of 10 particles, only outside lowPower mode and with exactly one emitter.
		if(hasInstance ())
		{
			if(!lowPower) {
				instances.get(0).addParticles( 10 );
			}
		}

		return false;
	}

	@Override
	public final void resume () {

		// pendingAction 4 comes from a battery_pref change; the interval is applied here, not in
		// the preference callback.
		switch (pendingAction) {
		case 4:
			applyBatteryInterval(batteryInterval);
			break;
			  
		default:
		}
		pendingAction = 0;

		// A background change waits for resume(); reloadTexture() also toggles ready itself.
		if(backChanged)
		{
			ready = false;

			backChanged = false;
			reloadTexture();

			ready = true;
		}
	}

	@Override
	public final boolean touchDragged (int x, int y) {

		// Velocity grows with distance from the touch start, e.g. scale 2 gives a correction of 1,
		// and a 100 px drag to the left gives velocityX 0.007; vertical uses the smaller factor
		// 5e-5.
		float scaleCorrection = scale*0.5f;
		velocityX = (touchStartX - x) * 7.0e-5f / (scaleCorrection);
		velocityY = (touchStartY - y) * 5.0e-5f / (scaleCorrection);

		currentX = x;
		currentY = Gdx.graphics.getHeight() - y;

		colorScene.setPosition(currentX, currentY);

		return false;
	}

	@Override
	public final boolean touchUp () {
		// Lets render() return to easing or to random jumps.
		touching = false;
		return false;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs2, String key) {

		// A null key means reload everything, as create() requests at start.
		if(key != null)
		{
			// Only stores the interval and flags resume() to apply it. An empty value falls back
			// to 40 in lowPower mode or 1 otherwise; a non-numeric value makes new Long throw.
			if(key.equalsIgnoreCase("battery_pref"))
			{
				pendingAction = 4;

				String interval = prefs2.getString(key, "");
				if(interval.equals(""))
				{
					if(lowPower)
					{
						interval = "40";
						frameRate = 25;
					}
					else
					{
						interval = "1";
						frameRate = 25;
					}

				}

				batteryInterval = new Long(interval);
			}
			else if(key.equalsIgnoreCase("animLR_pref"))		animLR = prefs2.getBoolean("animLR_pref", true);
			else if(key.equalsIgnoreCase("animUD_pref"))		animUD = prefs2.getBoolean("animUD_pref", true);
			else if(key.compareToIgnoreCase("predef_colors_pref") == 0)
			{
				// Each group writes three color keys and commits. Those changes come back here as
				// keys that match no branch, so they only reload colors. An unknown group writes
				// nothing.
				String colorGroup = prefs2.getString(key, "none");
				SharedPreferences.Editor editor = prefs2.edit();

				if(colorGroup.compareToIgnoreCase("Red-Green-Blue") == 0)
				{
					editor.putInt("1_color", Color.parseColor("#ff0000"));
					editor.putInt("2_color", Color.parseColor("#439a00"));
					editor.putInt("3_color", Color.parseColor("#001086"));
					editor.commit();
				}
				else if(colorGroup.compareToIgnoreCase("Pink-Blue") == 0)
				{
					editor.putInt("1_color", Color.parseColor("#0092ff"));
					editor.putInt("2_color", Color.parseColor("#770096"));
					editor.putInt("3_color", Color.parseColor("#040071"));
					editor.commit();
				}
				else if(colorGroup.compareToIgnoreCase("Greens") == 0)
				{
					editor.putInt("1_color", Color.parseColor("#3dff00"));
					editor.putInt("2_color", Color.parseColor("#90c300"));
					editor.putInt("3_color", Color.parseColor("#003955"));
					editor.commit();
				}
				else if(colorGroup.compareToIgnoreCase("Blues") == 0)
				{
					editor.putInt("1_color", Color.parseColor("#00d3ff"));
					editor.putInt("2_color", Color.parseColor("#4b009a"));
					editor.putInt("3_color", Color.parseColor("#001086"));
					editor.commit();
				}
			}
			else if(key.equalsIgnoreCase("backBox_pref"))
			{
				backBox = prefs2.getBoolean("backBox_pref", true);
			}
			else if(key.equalsIgnoreCase("back_pref"))
			{
				// Only flags the change. resume() rebuilds the texture.
				backChanged = true;
				setBackTexture(Integer.parseInt(prefs2.getString("back_pref", "0")));
			}
			else if(key.equalsIgnoreCase("backScale_pref"))
			{
				// Applied to the live sprite at once, with no reload.
				setScaleLevel(Integer.parseInt(prefs2.getString("backScale_pref", "1")));
				sprite.setScale(scale, scale);
			}
			else if(key.equalsIgnoreCase("backAlpha_pref"))
			{
				setAlphaLevel(Integer.parseInt(prefs2.getString("backAlpha_pref", "1")));
				sprite.setColor(1.0f, 1.0f, 1.0f, alpha);
			}

			// Runs for every non-null key, even unrelated ones.
			loadColors();
			applyColors();
		}
		else
		{
			// Full read used by create(); it sets the fields that reloadTexture() later uses.
			backBox = prefs2.getBoolean("backBox_pref", true);
			setBackTexture(Integer.parseInt(prefs2.getString("back_pref", "0")));
			setScaleLevel(Integer.parseInt(prefs2.getString("backScale_pref", "1")));
			setAlphaLevel(Integer.parseInt(prefs2.getString("backAlpha_pref", "1")));

			animLR = prefs2.getBoolean("animLR_pref", true);
			animUD = prefs2.getBoolean("animUD_pref", true);

			String interval = prefs2.getString("battery_pref", "");
			if(interval.equals(""))
			{
				if(lowPower)
				{
					interval = "40";
					frameRate = 25;
				}
				else
				{
					interval = "1";
					frameRate = 25;
				}

			}

			batteryInterval = new Long(interval);
			// Unlike the keyed path, the interval is applied at once here.
			applyBatteryInterval(batteryInterval);
		}
	}
}
