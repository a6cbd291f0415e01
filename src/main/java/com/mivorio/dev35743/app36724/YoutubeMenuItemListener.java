package com.mivorio.dev35743.app36724;

import android.view.MenuItem;

/**
 * The list shows its refreshing header before the refresh starts.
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
		if(youtube.pullToRefreshView != null)
		{
			youtube.pullToRefreshView.setRefreshing();
		}
		
		youtube.refresh(true);
		return true;
	}
}
