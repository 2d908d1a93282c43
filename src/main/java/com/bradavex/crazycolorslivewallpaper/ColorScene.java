package com.bradavex.crazycolorslivewallpaper;

import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.m;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The colour scene: the particle emitters of a scene file, moved and drawn together.
 */
final class ColorScene {

	private com.badlogic.gdx.utils.a<b> emitters;

	/**
	 * Loads the scene file at path on the class path, as from an APK's root. Each "emitter" line
	 * starts an emitter.
	 */
	void a(String path) throws IOException {
		InputStream in = ColorScene.class.getResourceAsStream(path);
		if (in == null) throw new FileNotFoundException(path);
		com.badlogic.gdx.utils.a<b> loaded = new com.badlogic.gdx.utils.a<b>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.startsWith("emitter")) loaded.add(new b(reader));
			}
		}
		emitters = loaded;
	}

	/** The emitters, null until a scene is loaded. */
	com.badlogic.gdx.utils.a<b> a() {
		return emitters;
	}

	void a(float x, float y) {
		for (int i = 0; i < emitters.b; i++) emitters.a(i).a(x, y);
	}

	void a(m batch, float delta) {
		for (int i = 0; i < emitters.b; i++) emitters.a(i).a(batch, delta);
	}
}
