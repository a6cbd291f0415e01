/*
 * Runs the same checks over the four web-page screens: each loads its configured URL, and its page
 * client toggles the refresh item and reloads through it. The tests also cover how each client
 * routes dial, mail and web links, and how the back key walks the WebView history. A last test
 * covers the ad fallback on a page whose real ad view is gone.
 */
package com.mivorio.dev35743.app36724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.markupartist.android.widget.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WebPagesTest
{
	/**
	 * PAGES and URLS are parallel: URLS[i] is the string resource holding the start URL of
	 * PAGES[i], so both arrays must keep the same order.
	 */
	private static final Class<?>[] PAGES = { Facebook664.class, Website24505.class, Website24506.class, Website24507.class };
	private static final int[] URLS = { R.string.Facebook664_webview_content, R.string.Website24505_webview_content,
		R.string.Website24506_webview_content, R.string.Website24507_webview_content };

	@SuppressWarnings("unchecked")
	private static Activity open(Class<?> page)
	{
		return Robolectric.setupActivity((Class<? extends Activity>)page);
	}

	/** The action bar's refresh button, or null. */
	private static e refreshItem(View view)
	{
		if(view instanceof e && view.getContentDescription().equals(view.getContext().getString(R.string.refresh)))
		{
			return (e)view;
		}
		if(view instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				e found = refreshItem(((ViewGroup)view).getChildAt(i));
				if(found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void eachPageLoadsItsUrlAndTheRefreshItemReloadsIt()
	{
		for(int i = 0; i < PAGES.length; i++)
		{
			Activity page = open(PAGES[i]);
			WebView webView = (WebView)page.findViewById(R.id.webView1);
			assertEquals(page.getString(URLS[i]), shadowOf(webView).getLastLoadedUrl());

			e refresh = refreshItem(page.findViewById(R.id.actionbar));
			// Website24505 has no refresh item, so only its URL is checked.
			if(PAGES[i] == Website24505.class)
			{
				assertNull(refresh);
				continue;
			}
			// The refresh item is disabled while a page loads.
			WebViewClient client = shadowOf(webView).getWebViewClient();
			client.onPageStarted(webView, "http://www.mivorio.example/", null);
			assertFalse(refresh.isEnabled());
			client.onPageFinished(webView, "http://www.mivorio.example/");
			assertTrue(refresh.isEnabled());

			refresh.performClick();
			// Each page is opened fresh, so a count of exactly one shows that one click gives one
			// reload.
			assertEquals(PAGES[i].getSimpleName(), 1, shadowOf(webView).getReloadInvocations());
		}
	}

	@Test
	public void pageClientsRouteLinksAndBackWalksTheHistory()
	{
		for(Class<?> pageClass : PAGES)
		{
			Activity page = open(pageClass);
			WebView webView = (WebView)page.findViewById(R.id.webView1);
			WebViewClient client = shadowOf(webView).getWebViewClient();

			// Every page client must claim the link and start the dialer with the number as its
			// data, rather than load the link.
			assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5551234"));
			Intent dial = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:5551234", dial.getDataString());

			client.shouldOverrideUrlLoading(webView, "mailto:info@mivorio.example");
			Intent mail = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, mail.getAction());
			assertEquals("mailto:info@mivorio.example", mail.getDataString());

			// A web link must load in the view and start no other app.
			client.shouldOverrideUrlLoading(webView, "http://www.mivorio.example/about");
			assertEquals("http://www.mivorio.example/about", shadowOf(webView).getLastLoadedUrl());
			assertNull(shadowOf(page).getNextStartedActivity());

			shadowOf(webView).setCanGoBack(true);
			// With history present, back is consumed and calls goBack once.
			assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(pageClass.getSimpleName(), 1, shadowOf(webView).getGoBackInvocations());
			shadowOf(webView).setCanGoBack(false);
			// Without history no further goBack happens; the key's result is not checked here.
			page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(1, shadowOf(webView).getGoBackInvocations());
		}
	}

	@Test
	public void adFallbackShowsOpensTheBuilderSiteAndSlidesOutOnSmallScreens()
	{
		Facebook664 page = Robolectric.setupActivity(Facebook664.class);
		LinearLayout content = (LinearLayout)page.findViewById(R.id.contentLayout);
		// The test takes the ad container to be the last child of contentLayout.
		View container = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.GONE, container.findViewById(R.id.adView).getVisibility());
		// With the real ad view gone, the fallback view is what is shown.
		View fallback = container.findViewById(R.id.mivorio_ad);
		assertEquals(View.VISIBLE, fallback.getVisibility());

		fallback.performClick();
		Intent site = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.appbuilder.example", site.getDataString());

		// With no browser the tap only shows a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		fallback.performClick();
		assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());

		// Robolectric's screen is 470 px high, a small screen: the ad slides out after its timeout.
		assertTrue(AdHelper.isSmallScreen(page));
		// Idling the main looper one second past the ad timeout runs the delayed slide-out, which
		// leaves the container gone.
		ShadowLooper.idleMainLooper(AdHelper.getAdTimeout() + 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, container.getVisibility());
	}
}
