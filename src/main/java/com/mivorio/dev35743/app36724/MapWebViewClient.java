/*
 * Ties the map WebView's page loads to the Map3494 activity. onPageStarted calls
 * map.showActionBar() and onPageFinished calls map.hideActionBar(), once for each page load.
 */
package com.mivorio.dev35743.app36724;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the action bar's loading indicator while the map page loads.
 */
final class MapWebViewClient extends WebViewClient
{
	final Map3494 map;

	MapWebViewClient(Map3494 map)
	{
		this.map = map;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		map.showActionBar();
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		map.hideActionBar();
	}
}
