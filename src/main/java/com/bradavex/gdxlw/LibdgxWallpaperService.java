/*
 * Bases an Android wallpaper service on engines that point the Gdx statics at themselves while
 * visible and drive one listener from the main looper. Each engine stores its surface size,
 * creates the listener on the first show and resumes it on later ones. It then renders a frame and
 * reposts itself after the render delay until it is hidden or destroyed. Touches go to whatever
 * TouchListener was registered through Gdx.input.
 */
package com.bradavex.gdxlw;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Gdx;
import com.bradavex.gdx.backends.android.livewallpaper.LiveWallpaperGraphics;
import com.bradavex.gdx.backends.android.livewallpaper.TouchListener;

/**
 * A wallpaper service whose engines each run one listener on the engine statics.
 */
public abstract class LibdgxWallpaperService extends android.service.wallpaper.WallpaperService {

	/**
	 * Runs its listener while visible, a frame each render delay, and hands touches on to the
	 * listener registered through Gdx.input.
	 */
	public class LibdgxWallpaperEngine extends Engine implements Input, Runnable {

		private final LiveWallpaperGraphics graphics = new LiveWallpaperGraphics();
		/**
		 * Opens paths through the service's asset manager.
		 */
		private final Files files = path -> getAssets().open(path);
		private final Handler handler = new Handler(Looper.getMainLooper());
		private LibdgxWallpaperListener listener;
		private TouchListener touchListener;
		private boolean created;

		/**
		 * Must run before the first show, because create, resize and render use the listener
		 * without a null check.
		 */
		protected void initialize(LibdgxWallpaperListener listener) {
			this.listener = listener;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			graphics.setSize(width, height);
			// Before create the size is only stored; the first show passes it on in the first
			// resize.
			if (created) listener.resize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Dropping any pending frame first keeps a second show from starting a second frame
			// chain.
			handler.removeCallbacks(this);
			if (!visible) return;
			// Reassigned on every show, so with several engines the Gdx statics belong to the one
			// shown last.
			Gdx.graphics = graphics;
			Gdx.input = this;
			Gdx.files = files;
			if (!created) {
				created = true;
				listener.create();
				listener.resize(graphics.getWidth(), graphics.getHeight());
			} else {
				listener.resume();
			}
			run();
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(this);
			super.onDestroy();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Touches are dropped until a listener is registered.
			if (touchListener == null) return;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchListener.touchDown((int) event.getX(), (int) event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				touchListener.touchDragged((int) event.getX(), (int) event.getY());
				break;
			case MotionEvent.ACTION_UP:
				touchListener.touchUp();
				break;
			}
		}

		@Override
		public void setInputProcessor(TouchListener listener) {
			touchListener = listener;
		}

		/** One frame, then the next after the render delay. */
		@Override
		public void run() {
			graphics.startFrame();
			listener.render();
			// The delay is read after render, so a delay the listener sets during this frame
			// already applies to this wait.
			handler.postDelayed(this, graphics.getRenderDelay());
		}
	}
}
