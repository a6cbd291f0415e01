/*
 * Gives the refresh item of Website24506 its action: each click reloads the current page in that
 * activity's WebView.
 */
package com.mivorio.dev35743.app36724;

import android.view.MenuItem;

/**
 * Reloads the current page; returning true marks the click as handled.
 */
final class Website24506ReloadListener implements MenuItem.OnMenuItemClickListener
{
	final Website24506 website;

	Website24506ReloadListener(Website24506 website)
	{
		this.website = website;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		// webView is assigned in onCreate before any click can arrive.
		website.webView.reload();
		return true;
	}
}
