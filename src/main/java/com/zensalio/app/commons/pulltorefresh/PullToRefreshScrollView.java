/*
 * Provides a plain ScrollView as the refreshable view and answers the two overridden checks: at
 * the top when the scroll offset is 0, at the bottom when it reaches the content's end.
 */
package com.zensalio.app.commons.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView; the children given in a layout become the ScrollView's
 * content.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		// With no child there is nothing to scroll, so the end counts as reached.
		if (content == null)
			return true;
		// Content 1200 px tall in an 800 px view reaches the end from scrollY 400.
		return scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
	}
}
