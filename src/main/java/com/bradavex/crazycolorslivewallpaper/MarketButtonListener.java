/*
 * Click listener that forwards every click to openMarket() on its OpenApp.
 */
package com.bradavex.crazycolorslivewallpaper;

import android.view.View;

final class MarketButtonListener implements View.OnClickListener {

	final OpenApp app;
	
	MarketButtonListener(OpenApp app)
	{
		this.app = app;
	}
		
	@Override
	public final void onClick(View v) 
	{
		app.openMarket();
	}
}
