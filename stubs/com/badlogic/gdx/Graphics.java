package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

/** Stand-in for the engine's graphics (not the engine): what the backend gives of its surface. */
public interface Graphics {

	int getWidth();

	int getHeight();

	GL10 getGL10();

	/** Seconds since the last frame. */
	float getDeltaTime();
}
