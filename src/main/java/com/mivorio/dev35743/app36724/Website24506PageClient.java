package com.mivorio.dev35743.app36724;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Routes links from this page's WebView: known schemes go to other apps, other links stay in the
 * view or go to the browser.
 */
final class Website24506PageClient extends WebViewClient
{
	/**
	 * The activity that created this client. Its refreshItem and adsLoaded are read here, and its
	 * action bar methods are called.
	 */
	final Website24506 website;

	Website24506PageClient(Website24506 website)
	{
		this.website = website;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// false at start and true in onPageFinished bracket each page load for refreshItem.
		if (website.refreshItem != null)
		{
			// refreshItem is null when Website24506.onCreate found no action bar, so this call is
			// guarded.
			website.refreshItem.onLoadingChanged(false);
		}

		website.showActionBar();
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		website.hideActionBar();
		// Persists the cookies set by the page that just finished.
		CookieSyncManager.getInstance().sync();

		if (website.refreshItem != null)
		{
			website.refreshItem.onLoadingChanged(true);
		}
	}

	/**
	 * Always returns true, so the WebView never loads a URL on its own; each branch loads it
	 * explicitly or hands it to another app.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// The prefix checks are case-sensitive, so a link written as TEL: skips this branch and is
		// handled as an ordinary link.
		if (url.startsWith("tel:"))
		{
			try
			{
				// ACTION_DIAL fills in the number without placing the call; if nothing handles it,
				// the URL loads in the view.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				website.startActivity(intent);
			}
			catch (Exception e)
			{
				view.loadUrl(url);
			}
		}
		else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://"))
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				website.startActivity(intent);
			}
			catch (Exception e)
			{
				view.loadUrl(url);
			}
		}
		else if (!website.adsLoaded)
		{
			// Until ads have loaded, all other links stay in this view.
			view.loadUrl(url);
		}
		else
		{
			try
			{
				// Asset URLs always stay in the view; other links open in the browser, or in the
				// view if no browser is found.
				if (!URLUtil.isAssetUrl(url))
				{
					try
					{
						BrowserHelper.openUrl(view.getContext(), url);
					}
					catch (ActivityNotFoundException e)
					{
						view.loadUrl(url);
					}
				}
				else
				{
					view.loadUrl(url);
				}
			}
			catch (Exception e)
			{
				view.loadUrl(url);
			}
		}

		return true;
	}
}
