/*
 * Stand-in for the outside action bar's action button (com.markupartist.android.widget.e),
 * written from this app's calls alone. A tap starts the action's intent if it has one, else
 * tells its listener, else hands its menu item to the activity's onOptionsItemSelected.
 */
package com.markupartist.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class e extends ImageButton implements View.OnClickListener
{
	private final MenuItem item;
	private Intent intent;
	private MenuItem.OnMenuItemClickListener listener;

	e(Context context, MenuItem item)
	{
		super(context);
		this.item = item;
		setImageDrawable(item.getIcon());
		setContentDescription(item.getTitle());
		setBackgroundColor(0);
		setOnClickListener(this);
	}

	/** Sets the icon. */
	public e a(int iconResId)
	{
		setImageResource(iconResId);
		return this;
	}

	/** Sets the intent a tap starts; null leaves the tap to the listener or the activity. */
	public e a(Intent intent)
	{
		this.intent = intent;
		return this;
	}

	public void a(MenuItem.OnMenuItemClickListener listener)
	{
		this.listener = listener;
	}

	/** The button is disabled while its page loads. */
	public void onLoadingChanged(boolean loaded)
	{
		setEnabled(loaded);
	}

	@Override
	public void onClick(View view)
	{
		if(intent != null)
		{
			getContext().startActivity(intent);
		}
		else if(listener != null)
		{
			listener.onMenuItemClick(item);
		}
		else if(getContext() instanceof Activity)
		{
			((Activity)getContext()).onOptionsItemSelected(item);
		}
	}
}
