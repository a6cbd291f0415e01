package com.mivorio.dev35743.app36724;

import android.view.MenuItem;

/**
 * The listener is told about the action before the refresh starts.
 */
final class YoutubeMenuItemListener implements MenuItem.OnMenuItemClickListener
{
	final Youtube4793 youtube;

	YoutubeMenuItemListener(Youtube4793 youtube)
	{
		this.youtube = youtube;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		if(youtube.listener != null)
		{
			youtube.listener.onMenuAction();
		}
		
		youtube.refresh(true);
		return true;
	}
}
