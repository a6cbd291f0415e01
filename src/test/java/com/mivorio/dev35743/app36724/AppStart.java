/*
 * Runs the launch path under Robolectric and dumps the visible view tree to standard output
 * without asserting anything, so it fails only if the launch itself throws.
 */
package com.mivorio.dev35743.app36724;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its host does: the manifest's Application, then the launcher activity
 * that the package manager names. Prints what the screen shows. Run it with
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void start()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		System.out.println("Application: " + app.getClass().getName());
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent launch)
	{
		try
		{
			// The launch intent names its activity by class name; a name that does not load fails
			// the run with an IllegalStateException.
			return (Class<? extends Activity>)Class.forName(launch.getComponent().getClassName());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void print(View view, String indent)
	{
		// An invisible or gone view is skipped together with its whole subtree.
		if(view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		// Buttons count as TextViews here and print their label; other views print only when they
		// carry a content description.
		if(view instanceof TextView)
		{
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView)view).getText());
		}
		else if(view.getContentDescription() != null)
		{
			System.out.println(indent + view.getClass().getSimpleName() + ": " + view.getContentDescription());
		}
		if(view instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				// Each level down adds two spaces of indent.
				print(((ViewGroup)view).getChildAt(i), indent + "  ");
			}
		}
	}
}
