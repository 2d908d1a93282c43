/*
 * Keeps the surface size, a GL10 and the frame timing for one engine. The engine sets the size on
 * each surface change and calls startFrame before every render. The render delay is only stored
 * here; the engine reads it to schedule the next frame.
 */
package com.bradavex.gdx.backends.android.livewallpaper;

import android.os.SystemClock;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;

/**
 * Graphics of a wallpaper surface: its size, its GL, the time between frames, and the delay that
 * the frame loop waits between frames.
 */
public final class LiveWallpaperGraphics implements Graphics {

	private final GL10 gl = new GL10();
	private int width;
	private int height;
	private long renderDelay;
	private long lastFrameTime;
	private float deltaTime;

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public GL10 getGL10() {
		return gl;
	}

	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Milliseconds between frames. */
	public void setRenderDelay(long renderDelay) {
		this.renderDelay = renderDelay;
	}

	public long getRenderDelay() {
		return renderDelay;
	}

	/** Starts a frame: the time since the last one becomes getDeltaTime(), 0 for the first. */
	public void startFrame() {
		long now = SystemClock.uptimeMillis();
		// A zero lastFrameTime means no frame yet, so the first delta is 0; frames at uptime 1000
		// and 1040 ms then give 0.04 s.
		deltaTime = lastFrameTime == 0 ? 0 : (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
	}
}
