package com.badlogic.gdx.graphics;

/** Stand-in for the engine's texture filters (not the engine). */
public enum p {
	MipMap, Linear
}
