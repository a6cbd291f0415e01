/*
 * Pull-to-refresh listener set up by Youtube4793.onCreate; each pull reloads the feed even when
 * videos are already listed.
 */
package com.mivorio.dev35743.app36724;

/**
 * A pull-to-refresh gesture triggers the same refresh(true) as the menu item.
 */
final class YoutubeRefreshListener implements OnRefreshListener
{
	final Youtube4793 youtube;

	YoutubeRefreshListener(Youtube4793 youtube)
	{
		this.youtube = youtube;
	}

	@Override
	public final void onRefresh()
	{
		youtube.refresh(true);
	}
}
