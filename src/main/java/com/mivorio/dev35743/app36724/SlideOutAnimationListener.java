/*
 * Hides a slid-out view through a weak reference. The listener therefore never keeps the view
 * alive, and if the view has already been collected, the end of the animation does nothing.
 */
package com.mivorio.dev35743.app36724;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Hides the view once it has slid out, so it no longer takes space in the layout.
 */
final class SlideOutAnimationListener implements Animation.AnimationListener
{
	private final WeakReference viewRef;

	public SlideOutAnimationListener(View view)
	{
		viewRef = new WeakReference(view);
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		View view = (View)viewRef.get();
		if(view != null)
		{
			// GONE rather than INVISIBLE, so the layout reclaims the space the view held.
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}
}
