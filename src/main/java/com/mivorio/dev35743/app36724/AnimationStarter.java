/*
 * Runnable that starts a stored animation on a weakly held view. It does nothing if the view was
 * collected or is GONE when the delayed run happens.
 */
package com.mivorio.dev35743.app36724;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable
{
	private final WeakReference viewRef;
	private final Animation animation;

	public AnimationStarter(View view, Animation animation)
	{
		viewRef = new WeakReference(view);
		this.animation = animation;
	}

	@Override
	public final void run()
	{
		View view = (View)viewRef.get();
		if((view != null) && (animation != null) && (view.getVisibility() != View.GONE))
		{
			view.startAnimation(animation);
		}
	}
}
