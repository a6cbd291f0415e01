/*
 * Checks the action bar shared by the screens: its drop-down lists every screen title and starts
 * the chosen screen, and its home item leads back to the dashboard.
 */
package com.mivorio.dev35743.app36724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.markupartist.android.widget.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest
{
	/**
	 * Looks only at direct children and returns the first Spinner, or null when the bar has none.
	 */
	static Spinner dropDown(ViewGroup group)
	{
		for(int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if(child instanceof Spinner)
			{
				return (Spinner)child;
			}
		}
		return null;
	}

	@Test
	public void dropDownListsTheScreensAndOpensAnotherOne()
	{
		Website24506 screen = Robolectric.setupActivity(Website24506.class);
		String[] titles = screen.getResources().getStringArray(R.array.activity_titles);
		Spinner list = dropDown((ActionBar)screen.findViewById(R.id.actionbar));

		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(titles.length, list.getAdapter().getCount());
		for(int i = 0; i < titles.length; i++)
		{
			assertEquals(titles[i], list.getAdapter().getItem(i).toString());
		}
		// Website24506 sits at index 2 of activity_titles, so the drop-down starts with its own
		// entry selected.
		assertEquals(2, list.getSelectedItemPosition());

		// Index 4 names Map3494; after starting it, the drop-down still shows this screen's entry.
		list.getOnItemSelectedListener().onItemSelected(list, null, 4, 4);
		assertEquals(Map3494.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, list.getSelectedItemPosition());

		// Choosing the current screen opens nothing.
		list.getOnItemSelectedListener().onItemSelected(list, null, 2, 2);
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void homeIconReturnsToTheDashboard()
	{
		Facebook664 screen = Robolectric.setupActivity(Facebook664.class);
		((ActionBar)screen.findViewById(R.id.actionbar)).g().performClick();

		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(MivorioDashboardActivity.class.getName(), started.getComponent().getClassName());
		// CLEAR_TOP makes the start finish any screens stacked above an existing dashboard rather
		// than add another dashboard.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
