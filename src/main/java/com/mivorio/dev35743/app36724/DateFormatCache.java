package com.mivorio.dev35743.app36724;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/*
 * Cache the SimpleDateFormat objects per thread, while avoiding
 * concurrent access to the SimpleDateFormat objects from different threads.
 */
final class DateFormatCache
{
	private static final ThreadLocal cache = new SoftMapThreadLocal();

	public static SimpleDateFormat getDateFormat(String pattern, boolean isLocal)
	{
		// Get a reference to the cache for this thread
		SoftReference<Map> ref = (SoftReference<Map>)cache.get();
		Map<String, SimpleDateFormat> formatters = ref.get(); // Might be null

		// Get the formatter map from the thread
		if(formatters == null)
		{
			// The formatter map has been collected, so recreate it
			formatters = new HashMap();
			cache.set(new SoftReference(formatters));
		}

		// See if there is a date format in the map for the pattern
		SimpleDateFormat format = formatters.get(pattern);
		// The map is keyed by pattern alone, so the first isLocal value used for a pattern on a
		// thread applies to later calls with that pattern.
		if(format == null)
		{
			// Always use the UTC timezone
			if(isLocal)
			{
				// isLocal only picks the locale for month and day names; both branches format in
				// UTC.
				format = new SimpleDateFormat(pattern, Locale.getDefault());
			}
			else
			{
				// Locale.US keeps names and digits the same whatever the device language.
				format = new SimpleDateFormat(pattern, Locale.US);
			}
			
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			formatters.put(pattern, format);
		}

		// The returned object belongs to this thread; sharing it with another thread removes the
		// isolation.
		return format;
	}
}
