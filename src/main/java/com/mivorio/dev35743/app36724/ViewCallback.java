package com.mivorio.dev35743.app36724;

import android.view.View;

/**
 * Callback that receives the View an action concerns.
 */
public interface ViewCallback
{
	void onViewAction(View view);
}
