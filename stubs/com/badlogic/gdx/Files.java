package com.badlogic.gdx;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the engine's files (not the engine): the backend opens internal files by path. */
public interface Files {

	InputStream read(String path) throws IOException;

	default FileHandle internal(String path) {
		return new FileHandle(this, path);
	}

	/** An internal file, read when a texture is made from it. */
	final class FileHandle {

		public final String path;
		private final Files files;

		FileHandle(Files files, String path) {
			this.files = files;
			this.path = path;
		}

		public byte[] readBytes() {
			try (InputStream in = files.read(path)) {
				return in.readAllBytes();
			} catch (IOException e) {
				// Throws IllegalStateException here, whereas libGDX's readBytes throws
				// GdxRuntimeException.
				throw new IllegalStateException("Couldn't read " + path, e);
			}
		}
	}
}
