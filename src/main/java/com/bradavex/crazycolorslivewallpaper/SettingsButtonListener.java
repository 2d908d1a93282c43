/*
 * Click listener that forwards every click to openSettings() on its OpenApp.
 */
package com.bradavex.crazycolorslivewallpaper;

import android.view.View;

final class SettingsButtonListener implements View.OnClickListener {

	final OpenApp app;
	
	SettingsButtonListener(OpenApp app)
	{
		this.app = app;
	}
	
	@Override
	public final void onClick(View v) 
	{
		app.openSettings();
	}
}
