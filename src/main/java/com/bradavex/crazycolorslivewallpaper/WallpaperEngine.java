/*
 * Builds a wallpaper engine whose listener is a ColorWallpaper, given the private shared
 * preferences named by WallpaperSettings.PREFERENCES_NAME.
 */
package com.bradavex.crazycolorslivewallpaper;

import android.content.Context;

import com.bradavex.gdxlw.LibdgxWallpaperService;

/**
 * The engine of WallpaperService: runs ColorWallpaper on the settings file that WallpaperSettings
 * writes, so that a change there reaches the running wallpaper.
 */
public class WallpaperEngine extends LibdgxWallpaperService.LibdgxWallpaperEngine {

	public WallpaperEngine(LibdgxWallpaperService service, Context context) {
		// Qualified super call that binds this inner-class engine to the given service.
		service.super();
		initialize(new ColorWallpaper(context.getSharedPreferences(WallpaperSettings.PREFERENCES_NAME,
				Context.MODE_PRIVATE)));
	}
}
