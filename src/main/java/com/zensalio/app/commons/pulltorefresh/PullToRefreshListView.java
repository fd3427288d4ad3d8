/*
 * Makes the refreshable view a ListView and supplies the top and end checks that PullToRefreshBase
 * uses before a drag counts as a pull. A scroll listener tracks whether the last row is on screen.
 * When scrolling comes to rest there, it calls the OnLastItemVisibleListener.
 */
package com.zensalio.app.commons.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. When scrolling stops with the last row in sight, the
 * OnLastItemVisibleListener is called (to load the next page).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private boolean mLastItemVisible;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This fires only when the scroll state turns idle, once per stop, and
				// mLastItemVisible comes from the latest onScroll.
				if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible
						&& mOnLastItemVisibleListener != null)
					mOnLastItemVisibleListener.onLastItemVisible();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// With rows 15 to 19 of 20 visible, 15 + 5 >= 20 gives true; an empty list gives
				// false.
				mLastItemVisible = totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount;
			}
		});
		return listView;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		// An empty list can always be pulled.
		if (listView.getCount() == 0)
			return true;
		View first = listView.getChildAt(0);
		// Ready only when row 0 is the first child and its top has not scrolled above the top
		// padding, so it is fully shown.
		return listView.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		int count = listView.getCount();
		if (count == 0)
			return true;
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// Ready when the last adapter row is visible and its bottom lies within the bottom
		// padding, so it is fully on screen.
		return listView.getLastVisiblePosition() == count - 1 && last != null
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}
}
