/*
 * A LinearLayout that is always vertical: the constructor sets the orientation after the XML
 * attributes are applied, so it overrides any orientation given there.
 */
package com.mivorio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The dashboard's button container: a vertical list of buttons, placed in a ScrollView by its
 * layout so that any number of them can be reached.
 */
public class ScrollableDashboardLayout extends LinearLayout
{
	public ScrollableDashboardLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
