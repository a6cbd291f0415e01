/*
 * A pull-to-refresh list whose refreshable view is a plain ListView. Its header and touch handling
 * come from the superclasses.
 */
package com.mivorio.dev35743.app36724;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView; the list has the id android.R.id.list.
 */
public final class PullToRefreshListView extends PullToRefreshAdapterViewBase
{
	public PullToRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs)
	{
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}
}
