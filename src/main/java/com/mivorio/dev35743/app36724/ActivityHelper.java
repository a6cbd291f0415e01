package com.mivorio.dev35743.app36724;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MenuInflater;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import junit.framework.Assert;

/**
 * Maps the current activity to its position in activity_classes and builds the list-mode action
 * bar from that position.
 */
final class ActivityHelper
{
	// Returns the index of the current activity if it is in the activity_classes
	// string array.  If it is not listed, it returns -1;
	static int getActivityIndex(Context context)
	{
		Resources resources = context.getResources();
		String[] activityClasses = resources.getStringArray(R.array.activity_classes);
		// Only the context's own class is matched, so an Application context or an unlisted
		// subclass yields -1.
		String contextClassName = context.getClass().getName();
		// Entries are relative to the package; for example, entry "Main" in package "a.b" matches
		// class "a.b.Main".
		String packageName = context.getPackageName() + ".";
		for(int i = 0, z = activityClasses.length; i < z; i++)
		{
			if(contextClassName.equals(packageName + activityClasses[i]))
			{
				return i;
			}
		}

		return -1;
	}

	// Returns the entry of the activity_titles string array at the given index.
	// If the index is out of range, it returns an empty string;
	static String getActivityTitle(Context context, int activityIndex)
	{
		Resources resources = context.getResources();
		String[] activityTitles = resources.getStringArray(R.array.activity_titles);
		if((activityTitles != null) && (activityIndex >= 0) && (activityIndex < activityTitles.length))
		{
			return activityTitles[activityIndex];
		}

		return "";
	}

	// Sets up the ActionBar for the current activity
	static void setupActionBar(Context context, int activityIndex, Intent launchIntent)
	{
		// Does nothing unless the context is an Activity whose layout contains R.id.actionbar.
		if(context instanceof Activity)
		{
			Activity activity = (Activity)context;
			ActionBar actionBar = (ActionBar)activity.findViewById(R.id.actionbar);
			if(actionBar != null)
			{
				MenuInflater inflater = activity.getMenuInflater();
				inflater.inflate(R.menu.actionbar, actionBar.f());
				com.markupartist.android.widget.e homeActionView = actionBar.g();
				if(homeActionView != null)
				{
					homeActionView.a(launchIntent);
					actionBar.d();
				}
				else
				{
					// The rest of the setup still runs without a home icon.
					Toast.makeText(context, "No home icon for this activity.", Toast.LENGTH_SHORT).show();
				}
				
				actionBar.c();
				actionBar.b();
				
				String packageName = context.getPackageName();
				// The activity must be listed in activity_classes; -1 fails here, after the menu
				// and home icon are already set up.
				Assert.assertTrue(activityIndex >= 0);
				// List navigation mode
				actionBar.a(1);
				actionBar.b(activityIndex);
				// activity_titles must follow the same order as activity_classes, because one
				// index selects from both.
				ArrayAdapter<CharSequence> spinnerAdapter =
					ArrayAdapter.createFromResource(context, R.array.activity_titles, R.layout.actionbar_list_mode_title);
				spinnerAdapter.setDropDownViewResource(R.layout.actionbar_list_dropdown_item);
				actionBar.a(spinnerAdapter, new ActivityNavigationListener(context, activityIndex, packageName, actionBar));
			}
		}
	}
}
