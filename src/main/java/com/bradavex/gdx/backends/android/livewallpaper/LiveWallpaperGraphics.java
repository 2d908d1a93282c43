package com.bradavex.gdx.backends.android.livewallpaper;

import android.os.SystemClock;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.c;

/**
 * Graphics of a wallpaper surface: its size, its GL, the time between frames, and the delay that
 * the frame loop waits between frames.
 */
public final class LiveWallpaperGraphics implements Graphics {

	private final c gl = new c();
	private int width;
	private int height;
	private long renderDelay;
	private long lastFrameTime;
	private float deltaTime;

	@Override
	public int e() {
		return width;
	}

	@Override
	public int f() {
		return height;
	}

	@Override
	public c c() {
		return gl;
	}

	@Override
	public float g() {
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

	/** Starts a frame: the time since the last one becomes g(), 0 for the first. */
	public void startFrame() {
		long now = SystemClock.uptimeMillis();
		deltaTime = lastFrameTime == 0 ? 0 : (now - lastFrameTime) / 1000f;
		lastFrameTime = now;
	}
}
