/*
 * Wallpaper service whose onCreateEngine builds a new WallpaperEngine for each call, passing this
 * service for both arguments.
 */
package com.bradavex.crazycolorslivewallpaper;

import com.bradavex.gdxlw.LibdgxWallpaperService;

public class WallpaperService extends LibdgxWallpaperService {

	
	@Override
	public android.service.wallpaper.WallpaperService.Engine onCreateEngine() {
		return new WallpaperEngine(this, this);
	}
}
