/*
 * A FrameLayout header for pull-to-refresh lists that fills itself from a layout and switches
 * among visual states. Callers pass the three labels and an arrow orientation, and each show
 * method then sets the text and arrow together. The two flip animations rotate the arrow half a
 * turn in opposite directions. Because they keep their end state, the arrow stays turned until the
 * next flip or clearAnimation.
 */
package com.mivorio.dev35743.app36724;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout
{
	// The header views
	private final TextView text;
	private final ImageView image;
	private final ProgressBar progress;

	// Animations to rotate the arrow image when the header is pulled up or down
	private final Animation flipUpAnimation;
	private final Animation flipDownAnimation;

	// Text to show
	private String releaseLabel;
	private String pullDownLabel;
	private String loadingLabel;

	public PullToRefreshHeader(Context context, int imageOrientation, String releaseLabel, String pullDownLabel, String loadingLabel)
	{
		super(context);
	    LayoutInflater inflater = LayoutInflater.from(context);
	    // Inflating with this as the root attaches the layout directly inside the FrameLayout, so
	    // the three child lookups below search this header's own children.
	    View headerView = inflater.inflate(R.layout.pull_to_refresh_header, this);
	    text = (TextView)headerView.findViewById(R.id.pull_to_refresh_text);
	    image = (ImageView)headerView.findViewById(R.id.pull_to_refresh_image);
	    progress = (ProgressBar)headerView.findViewById(R.id.pull_to_refresh_progress);

	    LinearInterpolator interpolator = new LinearInterpolator();
	    // Rotates about the image's centre (0.5 of its width and height) from 0 to -180 degrees
	    // over 150 ms at a steady rate.
	    flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    flipUpAnimation.setInterpolator(interpolator);
	    flipUpAnimation.setDuration(150);
	    // Fill-after keeps the arrow at -180 degrees after the animation ends. Without it the
	    // arrow would snap back upright.
	    flipUpAnimation.setFillAfter(true);
	    flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    flipDownAnimation.setInterpolator(interpolator);
	    flipDownAnimation.setDuration(150);
	    flipDownAnimation.setFillAfter(true);

	    this.releaseLabel = releaseLabel;
	    this.pullDownLabel = pullDownLabel;
	    this.loadingLabel = loadingLabel;

	    // Only value 2 selects the up arrow; any other value, including 0 or 1, selects the down
	    // arrow.
	    switch (imageOrientation)
	    {
	    	case 2:
	    		image.setImageResource(R.drawable.pulltorefresh_up_arrow);
	    		break;

	    	default:
	    		image.setImageResource(R.drawable.pulltorefresh_down_arrow);
	    		break;
	    }
	}

	/**
	 * The only state that makes the image visible again and hides the progress bar. It undoes
	 * showLoadingState but leaves any arrow rotation as it is.
	 */
	public final void showPullDownState()
	{
		text.setText(pullDownLabel);
		image.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
	}

	public final void showReleaseState()
	{
		text.setText(releaseLabel);
		// Clearing first stops any running or filled flip, so the new rotation always starts from
		// its own 0 degrees.
		image.clearAnimation();
		image.startAnimation(flipUpAnimation);
	}

	public final void showLoadingState()
	{
		text.setText(loadingLabel);
		image.clearAnimation();
		// INVISIBLE rather than GONE keeps the arrow's space in the layout, so the text does not
		// shift while the progress bar shows.
		image.setVisibility(View.INVISIBLE);
		progress.setVisibility(View.VISIBLE);
	}

	public final void showFlipDownState()
	{
		text.setText(pullDownLabel);
		// Starts from -180 degrees and returns the arrow to 0, the reverse of showReleaseState.
		image.clearAnimation();
		image.startAnimation(flipDownAnimation);
	}

	public final void setTextColor(int color)
	{
		text.setTextColor(color);
	}
}
