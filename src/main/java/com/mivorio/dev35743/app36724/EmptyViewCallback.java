/*
 * A one-method callback through which a pull-to-refresh view learns of each replacement empty
 * view.
 */
package com.mivorio.dev35743.app36724;

import android.view.View;

/**
 * Implemented by a refreshable view that shows the empty view itself; it receives each new one.
 */
public interface EmptyViewCallback
{
	void onEmptyViewChanged(View view);
}
