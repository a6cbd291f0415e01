package com.mivorio.dev35743.app36724;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh base for AbsListView content. refreshableView must be an AbsListView, since
 * every method here casts it.
 */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase
    implements AbsListView.OnScrollListener
{
    private LoadMoreListener loadMoreListener;
    private int lastLoadedPosition = -1;
    private AbsListView.OnScrollListener scrollListener;
    private FrameLayout contentFrame;
    private View emptyView;
    
    @Override
    protected final void initContentView(Context context, View view) {
        // The list is wrapped in a FrameLayout so that an empty view can be stacked over it.
        AbsListView listView = (AbsListView)view;
        
        contentFrame = new FrameLayout(context);
        contentFrame.addView(listView, android.view.ViewGroup.LayoutParams.FILL_PARENT, 
                android.view.ViewGroup.LayoutParams.FILL_PARENT);
        
        // With height 0 and weight 1, the frame's height comes from its weight and takes the space
        // left by the other children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				0, 1f);
        
        addView(contentFrame, params);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        // The superclass constructor must set refreshableView. Every scroll event is then
        // forwarded to scrollListener.
        super(context, attrs);
        
        ((AbsListView)refreshableView).setOnScrollListener(this);
    }

    @Override
    public final void onScroll(
            AbsListView view, 
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) 
    {
        // True when the last item is in view, for example 42 + 8 visible = 50 items.
        // lastLoadedPosition stops the same first position from matching twice in a row.
        if(loadMoreListener != null &&
                visibleItemCount > 0 && 
                (firstVisibleItem + visibleItemCount) == totalItemCount &&
                firstVisibleItem != lastLoadedPosition) 
        {
            lastLoadedPosition = firstVisibleItem;
        }
        
        if(scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
    }
    
    public final void setEmptyView(View view) {
        // The previous empty view is removed first, so at most one sits in contentFrame. Passing
        // null just clears it.
        if (this.emptyView != null) {
            contentFrame.removeView(emptyView);
        }
        
        if(view != null) {
            // A view can have only one parent, and addView() throws if the view is still attached
            // elsewhere.
            ViewParent parent = view.getParent();
            if(parent != null && parent instanceof ViewGroup)
                ((ViewGroup) parent).removeView(view);
            contentFrame.addView(view, android.view.ViewGroup.LayoutParams.FILL_PARENT, 
                    android.view.ViewGroup.LayoutParams.FILL_PARENT);
        }
        this.emptyView = view;
        
        // Hand the empty view to the refreshable view
        if(refreshableView instanceof EmptyViewCallback) {
            ((EmptyViewCallback)refreshableView).onEmptyViewChanged(view);
        } else {
            ((AbsListView)refreshableView).setEmptyView(view);
        }
    }

    @Override
    protected final boolean isAtTop() {
        // We need to check the view itself, not its EmptyView
        // (as that will be shown if the item count is 0)
        
        if(((AbsListView)refreshableView).getCount() == 0) {
            // If we don't have any items, the Adapter View isn't scrollable
            return true;
            
        } else if (((AbsListView)refreshableView).getFirstVisiblePosition() == 0) {
            // If we're at position zero, we can check the top of the first visible view.
            // We then check that the top is >= the top of the Adapter View (which will cater
            // for padding
            View topChild = ((AbsListView)refreshableView).getChildAt(0);
            // Child 0 can be null before the first layout pass. That case counts as not at top.
            if (topChild != null)
                return topChild.getTop() >= ((AbsListView)refreshableView).getTop();
        }
        return false;
    }

    @Override
    protected final boolean isAtBottom() {
        int items = ((AbsListView)refreshableView).getCount();
        int lastVisibleItem = ((AbsListView)refreshableView).getLastVisiblePosition();
        
        // If we don't have any items, the Adapter View isn't scrollable
        if (items == 0) {
            return true;
            
        } else if (lastVisibleItem == items - 1) {
            // If we're at the last item, we can check the bottom of this visible view.
            // We then check that the bottom is <= the bottom of the Adapter View (which will
            // cater for padding
            int listIndex = lastVisibleItem - ((AbsListView)refreshableView).getFirstVisiblePosition();
            // getChildAt() takes an index among the visible children, so the last position is made
            // relative first. For example, last 19 and first 12 give child 7.
            View lastChild = ((AbsListView)refreshableView).getChildAt(listIndex);
            if(lastChild != null )
            return lastChild.getBottom() <= ((AbsListView)refreshableView).getBottom();
        }
        return false;
    }
}
