/*
 * Static helpers for ad presentation. createAdView picks one of two ad layouts, each with an even
 * chance, and gives the AdView inside it an AdFallbackListener bound to the whole container, so
 * the fallback can later find sibling views by id. createAdRequest returns a fresh request each
 * call. slideOut defers a downward slide animation through a Handler and AnimationStarter, so the
 * slide runs later on the calling thread's message loop.
 */
package com.mivorio.dev35743.app36724;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.ads.AdView;

import java.util.Random;

public final class AdHelper
{
	// When true, the user provided ad is shown half of the time
	private static boolean useUserAd = true;

	static final boolean isSmallScreen(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		// Compares raw pixels, not density-independent units: a display 480 px tall gives true,
		// one 800 px tall gives false.
		return(metrics.heightPixels <= 500);
	}

	public static View createAdView(LayoutInflater inflater)
	{
		// Create the ad
		View adContainer;
		// nextInt(100) yields 0 to 99, so values 0 to 49 pick the user layout: 50 of 100 outcomes.
		boolean showUserAd = (useUserAd && (new Random().nextInt(100) < 50));
		if(showUserAd)
		{
			adContainer = inflater.inflate(R.layout.ad_mob_user, null);
		}
		else
		{
			adContainer = inflater.inflate(R.layout.ad_mob_mivorio, null);
		}

		if(adContainer != null)
		{
			AdView adView = (AdView)adContainer.findViewById(R.id.adView);
			if(adView != null)
			{
				// The listener gets the container rather than the AdView, because the fallback
				// view it reveals is a sibling inside that container.
				AdFallbackListener fallbackListener = new AdFallbackListener(adContainer);
				adView.a(fallbackListener);
			}
		}

		return adContainer;
	}

	public static com.google.ads.c createAdRequest()
	{
		com.google.ads.c adRequest = new com.google.ads.c();
		adRequest.b(com.google.ads.c.a);
		adRequest.b("C39203941AC786B976B85F06ACEB89BE");
		adRequest.b("5444FE11789FF7333B9F56DB9EC0C446");
		adRequest.b("390628E1FDFD79E35567637E2603A8EB");

		return adRequest;
	}

	// Time in milliseconds to show the ad
	static final int getAdTimeout()
	{
		return 20000;
	}

	// Slide the controls out of view
	static final void slideOut(View view, int delayMillis)
	{
		final long slideDuration = 500;

		Handler handler = new Handler();

		// Use the same value for toXDelta as fromXDelta for there
		// to be no horizontal motion
		Animation slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
			0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		slideAnimation.setDuration(slideDuration);
		slideAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
		slideAnimation.setAnimationListener(new SlideOutAnimationListener(view));
		AnimationStarter slideAnimationStarter = new AnimationStarter(view, slideAnimation);
		// new Handler() binds to the calling thread's Looper, so slideOut must be called on a
		// thread that has one, such as the UI thread.
		handler.postDelayed(slideAnimationStarter, delayMillis);
	}

}
