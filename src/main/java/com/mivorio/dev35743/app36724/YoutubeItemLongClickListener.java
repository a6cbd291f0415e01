/*
 * Long-press handler that passes the pressed row's position to youtube.showItemMenu. It returns
 * true, which consumes the press so no ordinary click follows.
 */
package com.mivorio.dev35743.app36724;

import android.view.View;
import android.widget.AdapterView;

final class YoutubeItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final Youtube4793 youtube;

	YoutubeItemLongClickListener(Youtube4793 youtube)
	{
		this.youtube = youtube;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		youtube.showItemMenu(position);
		return true;
	}
}
