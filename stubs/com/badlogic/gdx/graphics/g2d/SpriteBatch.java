package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's sprite batch (not the engine, no rendering): gathers the draws
 * between begin and end, then hands them to the GL.
 */
public class SpriteBatch {

	/** The projection, an orthographic one of the given size. */
	public static final class Projection {

		public float width, height;

		public void a(float width, float height) {
			this.width = width;
			this.height = height;
		}
	}

	private final List<GL10.Draw> draws = new ArrayList<>();
	private final Projection projection = new Projection();

	/**
	 * Unlike libGDX, which throws IllegalStateException on an unended begin, this stub just drops
	 * pending draws.
	 */
	public void begin() {
		draws.clear();
	}

	void draw(Texture texture, float x, float y, float width, float height, float u, float v,
			float r, float g, float b, float a) {
		draws.add(new GL10.Draw(texture, x, y, width, height, u, v, r, g, b, a));
	}

	public void end() {
		Gdx.graphics.getGL10().draw(draws);
		draws.clear();
	}

	public Projection getProjectionMatrix() {
		return projection;
	}
}
