/*
 * Checks the dashboard screen: how startup wires up the error reporter, one button per screen, the
 * class each button starts, and the home and about actions.
 */
package com.mivorio.dev35743.app36724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.markupartist.android.widget.ActionBar;
import com.mivorio.widget.ScrollableDashboardLayout;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
	/**
	 * JUnit makes a new instance for each test, so every test gets a freshly set-up dashboard with
	 * matching titles and classes arrays.
	 */
	private final MivorioDashboardActivity dashboard = Robolectric.setupActivity(MivorioDashboardActivity.class);
	private final String[] titles = dashboard.getResources().getStringArray(R.array.activity_titles);
	private final String[] classes = dashboard.getResources().getStringArray(R.array.activity_classes);

	@Test
	public void startInitsAcraAndShowsOneButtonPerScreen()
	{
		// Robolectric creates the manifest's Application before the activity, and by now the error
		// reporter's custom data must hold the version and package keys.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioAcraApplication);
		assertEquals("1.9.1", ErrorReporter.getInstance().getCustomData("v"));
		assertEquals("com.mivorio.dev35743.app36724", ErrorReporter.getInstance().getCustomData("p"));

		ScrollableDashboardLayout layout = (ScrollableDashboardLayout)dashboard.findViewById(R.id.dashboard_layout);
		// Buttons follow activity_titles one to one and in the same order, with no other children
		// in the layout.
		assertEquals(titles.length, layout.getChildCount());
		for(int i = 0; i < titles.length; i++)
		{
			assertEquals(titles[i], ((Button)layout.getChildAt(i)).getText().toString());
		}
		// The dashboard is not a listed screen.
		assertEquals(-1, ActivityHelper.getActivityIndex(dashboard));
	}

	@Test
	public void buttonOpensTheClassAtItsIndexAndOtherButtonsDoNothing()
	{
		ScrollableDashboardLayout layout = (ScrollableDashboardLayout)dashboard.findViewById(R.id.dashboard_layout);
		for(int i = 0; i < classes.length; i++)
		{
			layout.getChildAt(i).performClick();
			Intent started = shadowOf(dashboard).getNextStartedActivity();
			// activity_classes holds names relative to the package, so button i starts the package
			// name plus "." plus classes[i].
			assertEquals(dashboard.getPackageName() + "." + classes[i], started.getComponent().getClassName());
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}

		// A button outside the layout still reaches onClick but starts nothing.
		dashboard.onClick(new Button(dashboard));
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void homeIconShowsToastAndAboutShowsTheVersion()
	{
		ActionBar actionBar = (ActionBar)dashboard.findViewById(R.id.actionbar);
		// On the dashboard the home item shows a toast instead of starting anything, unlike on the
		// other screens.
		actionBar.g().performClick();
		assertEquals(dashboard.getString(R.string.dashboard_home_msg), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dashboard).getNextStartedActivity());

		shadowOf(dashboard).clickMenuItem(R.id.about);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Mivorio", shadowOf(dialog).getTitle().toString());
		assertEquals("Version 1.9.1", ((TextView)dialog.findViewById(android.R.id.message)).getText().toString());
	}
}
