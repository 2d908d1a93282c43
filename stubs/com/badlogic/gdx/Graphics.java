package com.badlogic.gdx;

import com.badlogic.gdx.graphics.c;

/** Stand-in for the engine's graphics (not the engine): what the backend gives of its surface. */
public interface Graphics {

	/** Width of the surface. */
	int e();

	/** Height of the surface. */
	int f();

	c c();

	/** Seconds since the last frame. */
	float g();
}
