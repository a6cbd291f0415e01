/*
 * Sends a URL string to the system as an ACTION_VIEW intent, so whichever installed app claims
 * that URL opens it outside this app.
 */
package com.mivorio.dev35743.app36724;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in whatever app views it, normally the browser.
 */
final class BrowserHelper
{
	// Throws ActivityNotFoundException when no app can view the URL; callers catch it.
	static void openUrl(Context context, String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}
}
