/*
 * Menu click handler that reloads the Facebook664 WebView and returns true to consume the click.
 */
package com.mivorio.dev35743.app36724;

import android.view.MenuItem;

final class FacebookReloadListener implements MenuItem.OnMenuItemClickListener
{
	final Facebook664 facebook;

	FacebookReloadListener(Facebook664 facebook)
	{
		this.facebook = facebook;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		facebook.webView.reload();
		return true;
	}
}
