/*
 * Turns a choice in the action bar's drop-down list into an activity launch. An entry's position
 * indexes the activity_classes string array, whose values are class names relative to packageName.
 * activityIndex marks this activity's own entry, which launches nothing. After a launch, the same
 * index is passed back to the action bar.
 */
package com.mivorio.dev35743.app36724;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.markupartist.android.widget.ActionBar;

/**
 * Listens to the action bar's drop-down list: choosing another entry opens its activity, and the
 * list goes back to the current one.
 */
final class ActivityNavigationListener implements AdapterView.OnItemSelectedListener
{
	final Context context;
	/**
	 * Position of this activity's own entry in the list and in R.array.activity_classes.
	 */
	final int activityIndex;
	final String packageName;
	final ActionBar actionBar;

	ActivityNavigationListener(Context context, int activityIndex, String packageName, ActionBar actionBar)
	{
		this.context = context;
		this.activityIndex = activityIndex;
		this.packageName = packageName;
		this.actionBar = actionBar;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The list also reports the current entry when it is first shown; that opens nothing.
		if(position != activityIndex)
		{
			// Positions must line up with R.array.activity_classes. For example, with position 2
			// holding the value X and packageName P, the intent targets class P.X.
			String[] activityClasses = context.getResources().getStringArray(R.array.activity_classes);
			Intent intent = new Intent();
			intent.setClassName(context, packageName + "." + activityClasses[position]);
			context.startActivity(intent);
			actionBar.b(activityIndex);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
