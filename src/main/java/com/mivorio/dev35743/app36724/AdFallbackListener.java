/*
 * Builds a click handler that swaps a failed ad for a fallback view. The container view is held
 * only through a weak reference, and a() works on the two child views found in it by id: it hides
 * the ad view and shows the fallback view. It then registers this same object as the fallback
 * view's click handler, so onClick opens a fixed web address through BrowserHelper and shows a
 * toast when no activity can open it.
 */
package com.mivorio.dev35743.app36724;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class AdFallbackListener implements View.OnClickListener, com.google.ads.b
{
	/**
	 * Weak, so this listener does not keep the inflated container alive; a() returns quietly once
	 * it has been collected.
	 */
	final WeakReference viewRef;
	final int fallbackAdId = R.id.mivorio_ad;
	final int adViewId = R.id.adView;
	
	public AdFallbackListener(View view)
	{
		viewRef = new WeakReference(view);
	}

	@Override
	public final void a()
	{
		if (viewRef == null)
		{
			return;
		}
		
		View view = (View)viewRef.get();
		if (view == null)
		{
			return;
		}
		
		View adView = view.findViewById(adViewId);
		if (adView != null)
		{
			adView.setVisibility(View.GONE);
		}
		
		// Each id lookup is null-checked, so a layout missing either child simply skips that step.
		View fallbackAdView = view.findViewById(fallbackAdId);
		if (fallbackAdView != null)
		{
			fallbackAdView.setVisibility(View.VISIBLE);
			fallbackAdView.setOnClickListener(this);
		}
	}

	@Override
	public final void onClick(View v)
	{
		Context context = v.getContext();
		if (context == null)
		{
			return;
		}
		
		try
		{
			BrowserHelper.openUrl(context, "http://www.appbuilder.example");
		}
		catch (ActivityNotFoundException e)
		{
			Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
		}
	}
}
