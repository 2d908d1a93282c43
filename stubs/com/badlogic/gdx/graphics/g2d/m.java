package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.c;
import com.badlogic.gdx.graphics.n;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's sprite batch (not the engine, no rendering): gathers the draws
 * between begin and end, then hands them to the GL.
 */
public class m {

	/** The projection, an orthographic one of the given size. */
	public static final class Projection {

		public float width, height;

		public void a(float width, float height) {
			this.width = width;
			this.height = height;
		}
	}

	private final List<c.Draw> draws = new ArrayList<>();
	private final Projection projection = new Projection();

	/** Begin. */
	public void a() {
		draws.clear();
	}

	void draw(n texture, float x, float y, float width, float height, float u, float v,
			float r, float g, float b, float a) {
		draws.add(new c.Draw(texture, x, y, width, height, u, v, r, g, b, a));
	}

	/** End. */
	public void c() {
		g.b.c().draw(draws);
		draws.clear();
	}

	public Projection d() {
		return projection;
	}
}
