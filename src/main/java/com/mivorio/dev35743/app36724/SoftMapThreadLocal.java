/*
 * Gives each thread its own soft-referenced map, which can be reclaimed under memory pressure.
 */
package com.mivorio.dev35743.app36724;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal
{
	@Override
	protected final Object initialValue()
	{
		return new SoftReference(new HashMap());
	}
}
