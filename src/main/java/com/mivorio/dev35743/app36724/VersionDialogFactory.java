/*
 * Builds the about dialog from the installed package's versionName, read through PackageManager
 * with no extra flags. A failed package lookup is thrown to the caller. Website activities catch
 * it in onCreateDialog and return null.
 */
package com.mivorio.dev35743.app36724;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Builds the about dialog, which names the app and its installed version.
 */
final class VersionDialogFactory
{
	static Dialog create(Activity activity) throws PackageManager.NameNotFoundException
	{
		PackageManager packageManager = activity.getPackageManager();
		PackageInfo info = packageManager.getPackageInfo(activity.getPackageName(), 0);
		return new AlertDialog.Builder(activity)
			.setTitle(R.string.app_name)
			.setMessage(activity.getString(R.string.version_message, info.versionName))
			.setPositiveButton(android.R.string.ok, null)
			.create();
	}
}
