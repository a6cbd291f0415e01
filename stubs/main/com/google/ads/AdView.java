/*
 * Stand-in for the outside ad service's view (com.google.ads.AdView). No ad service can be
 * reached here, so loading a request always tells the listener that no ad was received.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	private b listener;

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Sets the listener told about the outcome of each request. */
	public void a(b listener)
	{
		this.listener = listener;
	}

	/** Loads an ad for the request: with no ad service, none is received. */
	public void a(c request)
	{
		if(listener != null)
		{
			listener.a();
		}
	}
}
