/*
 * Stand-in for the outside action bar widget (com.markupartist.android.widget.ActionBar), written
 * from this app's calls alone: a horizontal bar with a home action, a title or a drop-down list,
 * a loading indicator and action buttons. Its ids come from the app's R (aapt --extra-packages).
 */
package com.markupartist.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class ActionBar extends LinearLayout
{
	private final Menu menu;
	private final FrameLayout homeLayout;
	private final TextView title;
	private final Spinner list;
	private final ProgressBar progress;
	private final LinearLayout actions;
	private e homeAction;
	private int navigationMode;
	private int selectedIndex;

	public ActionBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.actionbar_background));
		menu = new PopupMenu(context, this).getMenu();

		homeLayout = new FrameLayout(context);
		homeLayout.setVisibility(GONE);
		addView(homeLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		title = new TextView(context);
		title.setTextColor(getResources().getColor(R.color.actionbar_text));
		title.setTextSize(18);
		title.setVisibility(GONE);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		list = new Spinner(context);
		list.setVisibility(GONE);
		addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		addView(progress, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		actions = new LinearLayout(context);
		addView(actions, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	/** The bar's menu, into which the action items are inflated. */
	public Menu f()
	{
		return menu;
	}

	/** The action for the given menu item, or null when the menu has no such item. */
	public e c(int id)
	{
		MenuItem item = menu.findItem(id);
		return (item == null) ? null : new e(getContext(), item);
	}

	/** The home action, made from the menu's home item on first use; null without that item. */
	public e g()
	{
		if(homeAction == null && menu.findItem(R.id.actionbar_item_home) != null)
		{
			setHome(c(R.id.actionbar_item_home));
		}
		return homeAction;
	}

	/** A new home action, adding the home item to the menu when it lacks one. */
	public e h()
	{
		if(menu.findItem(R.id.actionbar_item_home) == null)
		{
			menu.add(Menu.NONE, R.id.actionbar_item_home, Menu.NONE, R.string.home);
		}
		return c(R.id.actionbar_item_home);
	}

	/** Sets and shows the home action. */
	public void b(e action)
	{
		setHome(action);
		d();
	}

	/** Shows the home action. */
	public void d()
	{
		homeLayout.setVisibility(homeAction == null ? GONE : VISIBLE);
	}

	/** Adds an action button. */
	public void a(e action)
	{
		actions.addView(action, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	/** Removes all action buttons. */
	public void e()
	{
		actions.removeAllViews();
	}

	/** Shows the title, the activity's own, unless the bar is in list mode. */
	public void c()
	{
		if(getContext() instanceof Activity)
		{
			title.setText(((Activity)getContext()).getTitle());
		}
		title.setVisibility(navigationMode == 1 ? GONE : VISIBLE);
	}

	/** Shows the bar. */
	public void b()
	{
		setVisibility(VISIBLE);
	}

	/** Sets the navigation mode: 1 is the drop-down list, any other value the title. */
	public void a(int mode)
	{
		navigationMode = mode;
		list.setVisibility(mode == 1 ? VISIBLE : GONE);
		if(mode == 1)
		{
			title.setVisibility(GONE);
		}
	}

	/** Selects a list entry; an entry chosen before the list has its adapter is kept for it. */
	public void b(int position)
	{
		selectedIndex = position;
		if(list.getAdapter() != null && position >= 0 && position < list.getAdapter().getCount())
		{
			list.setSelection(position);
		}
	}

	/** Sets the drop-down list's entries and the listener told of each choice. */
	public void a(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener)
	{
		list.setOnItemSelectedListener(null);
		list.setAdapter(adapter);
		b(selectedIndex);
		list.setOnItemSelectedListener(listener);
	}

	/** Sets the visibility of the loading indicator. */
	public void d(int visibility)
	{
		progress.setVisibility(visibility);
	}

	private void setHome(e action)
	{
		homeLayout.removeAllViews();
		homeAction = action;
		if(action != null)
		{
			homeLayout.addView(action, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
	}
}
