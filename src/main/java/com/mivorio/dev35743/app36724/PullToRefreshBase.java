/*
 * Drives a pull-to-refresh gesture over whatever child view a subclass supplies.
 * onInterceptTouchEvent watches for a downward drag that starts while isAtTop() holds, then claims
 * the rest of the touch stream. onTouchEvent turns that drag into a scroll that uncovers the
 * header and moves state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. Lifting the finger either
 * starts a refresh through OnRefreshListener or snaps the header back. Both touch methods share
 * state, initialMotionY and isBeingDragged. While state is REFRESHING, touches pass through to the
 * child until onRefreshComplete() is called.
 */
package com.mivorio.dev35743.app36724;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout with a header hidden above the refreshable view that the subclass makes.
 * Pulling down while the view is at its top reveals the header; releasing it past its full
 * height starts a refresh, and onRefreshComplete() hides it again.
 */
public abstract class PullToRefreshBase extends LinearLayout
{
	// Header states
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	// The header moves half as far as the finger
	private static final float FRICTION = 2.0f;

	/**
	 * Set in the constructor before initContentView runs. Its position is reported through
	 * isAtTop().
	 */
	protected View refreshableView;
	private final PullToRefreshHeader header;
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener onRefreshListener;
	/**
	 * Holds only the three header-state constants. REFRESHING blocks new pulls and makes
	 * onTouchEvent ignore touches.
	 */
	private int state = PULL_TO_REFRESH;
	/**
	 * The y of the last ACTION_DOWN, read by both touch methods to measure how far the finger has
	 * moved.
	 */
	private float initialMotionY;
	private boolean isBeingDragged;

	public PullToRefreshBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = new PullToRefreshHeader(context, 1,
			context.getString(R.string.pull_to_refresh_release_label),
			context.getString(R.string.pull_to_refresh_pull_label),
			context.getString(R.string.pull_to_refresh_refreshing_label));
		header.showPullDownState();
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// The negative top padding keeps the header above the visible area until it is pulled
		// into view.
		headerHeight = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
		setPadding(0, -headerHeight, 0, 0);

		// Both abstract hooks run inside this constructor, before any subclass field initializers.
		// Implementations must therefore work only from their arguments.
		refreshableView = createRefreshableView(context, attrs);
		initContentView(context, refreshableView);
	}

	/** Makes the view that the header refreshes. */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/** Adds the refreshable view to this layout. */
	protected abstract void initContentView(Context context, View view);

	/**
	 * A pull is only claimed while this returns true, so the child keeps its own scrolling at any
	 * other position.
	 */
	protected abstract boolean isAtTop();

	protected abstract boolean isAtBottom();

	public final void setOnRefreshListener(OnRefreshListener listener)
	{
		onRefreshListener = listener;
	}

	/** Shows the header loading, for a refresh that was not started by a pull. */
	public final void setRefreshing()
	{
		state = REFRESHING;
		header.showLoadingState();
		// Scrolling to -headerHeight uncovers exactly the whole header. That is the same amount
		// pullTo shows at the release threshold.
		scrollTo(0, -headerHeight);
	}

	/** Hides the header once the refresh has ended. */
	public final void onRefreshComplete()
	{
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		header.showPullDownState();
		scrollTo(0, 0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				initialMotionY = event.getY();
				isBeingDragged = false;
				break;

			case MotionEvent.ACTION_MOVE:
				// A drag counts only when it goes downward, beyond the system touch slop, with the
				// child at its top. For example, with a slop of 16, a move of 10 pixels down
				// leaves the touch with the child.
				if(state != REFRESHING && (event.getY() - initialMotionY) > touchSlop && isAtTop())
				{
					isBeingDragged = true;
				}
				break;
		}
		// Returning true takes the rest of the gesture from the child and sends it to
		// onTouchEvent.
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		if(state == REFRESHING)
		{
			// During a refresh, touches are not consumed, so a drag cannot move the header that is
			// showing.
			return false;
		}

		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Only reached when no child took the touch, as over an empty list.
				initialMotionY = event.getY();
				return isAtTop();

			case MotionEvent.ACTION_MOVE:
				// Distance is measured from the ACTION_DOWN point, halved by FRICTION and never
				// negative. A finger 150 pixels down scrolls 75. Moving above the start point
				// keeps the header hidden instead of scrolling the other way.
				pullTo(Math.max(0, Math.round((event.getY() - initialMotionY) / FRICTION)));
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isBeingDragged = false;
				// A release short of the threshold, or with no listener set, takes the else branch
				// and snaps the header back.
				if(state == RELEASE_TO_REFRESH && onRefreshListener != null)
				{
					// State becomes REFRESHING before onRefresh() runs. A listener that calls
					// onRefreshComplete() at once therefore leaves the header hidden and touch
					// handling enabled.
					setRefreshing();
					onRefreshListener.onRefresh();
				}
				else
				{
					onRefreshComplete();
				}
				return true;
		}
		return false;
	}

	private void pullTo(int distance)
	{
		scrollTo(0, -distance);
		// With a headerHeight of 60, a distance of 61 switches to RELEASE_TO_REFRESH, and
		// returning to 60 or less switches back. Each label change happens once per crossing, not
		// on every move.
		if(state == PULL_TO_REFRESH && distance > headerHeight)
		{
			state = RELEASE_TO_REFRESH;
			header.showReleaseState();
		}
		else if(state == RELEASE_TO_REFRESH && distance <= headerHeight)
		{
			state = PULL_TO_REFRESH;
			header.showFlipDownState();
		}
	}
}
