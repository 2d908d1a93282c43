/*
 * Click listener that forwards every click to openLiveWallpaper() on its OpenApp.
 */
package com.bradavex.crazycolorslivewallpaper;

import android.view.View;

final class OpenButtonListener implements View.OnClickListener {

	final OpenApp app;
	
	OpenButtonListener(OpenApp app)
	{
		this.app = app;
	}
		
	@Override
	public final void onClick(View v) 
	{
		app.openLiveWallpaper();
	}
}
