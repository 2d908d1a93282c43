package com.badlogic.gdx.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's GL (not the engine, no rendering): keeps what the batch drew since
 * the last clear, so that a run can read the last frame.
 */
public class GL10 {

	public static final int GL_COLOR_BUFFER_BIT = 0x4000;

	/** One textured quad: its texture, its place, its scroll within the texture and its colour. */
	public static final class Draw {

		public final Texture texture;
		public final float x, y, width, height, u, v, r, g, b, a;

		public Draw(Texture texture, float x, float y, float width, float height, float u, float v,
				float r, float g, float b, float a) {
			this.texture = texture;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.u = u;
			this.v = v;
			this.r = r;
			this.g = g;
			this.b = b;
			this.a = a;
		}
	}

	private final List<Draw> frame = new ArrayList<>();

	public void glClear(int mask) {
		// Ignores the mask and only empties the recorded list, whereas OpenGL's glClear clears the
		// framebuffer buffers the mask names.
		frame.clear();
	}

	public void draw(List<Draw> draws) {
		frame.addAll(draws);
	}

	public List<Draw> lastFrame() {
		return new ArrayList<>(frame);
	}
}
