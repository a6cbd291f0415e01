/*
 * Menu-item listener that holds its Website24507 screen; a click reloads that screen's WebView
 * through its shared webView field.
 */
package com.mivorio.dev35743.app36724;

import android.view.MenuItem;

/**
 * Reloads the current page; returning true marks the click as handled.
 */
final class Website24507ReloadListener implements MenuItem.OnMenuItemClickListener
{
	final Website24507 website;

	Website24507ReloadListener(Website24507 website)
	{
		this.website = website;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		website.webView.reload();
		return true;
	}
}
