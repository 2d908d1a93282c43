package com.badlogic.gdx;

/**
 * Stand-in for the engine's statics (not the engine): the graphics, input and files that the
 * wallpaper backend points at itself.
 */
public final class Gdx {

	/**
	 * libGDX's Gdx also holds app, audio and gl statics.
	 */
	public static Graphics graphics;
	public static Input input;
	public static Files files;
}
