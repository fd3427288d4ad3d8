package com.zensalio.app.commons.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Wraps a scrolling view T. Pulling it down at its top (Mode.PULL_FROM_START) or up at its end
 * (Mode.PULL_FROM_END) by more than a short distance calls the OnRefreshListener and shows a
 * progress bar at that edge until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** How far (dp) the view must be pulled to refresh. */
	private static final int PULL_DISTANCE_DP = 60;

	private T mRefreshableView;
	private ProgressBar mHeaderProgress;
	private ProgressBar mFooterProgress;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing = false;
	private boolean mBeingDragged = false;
	private float mInitialY;
	private final int mTouchSlop;
	private final int mPullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);

		mHeaderProgress = new ProgressBar(context);
		mHeaderProgress.setVisibility(View.GONE);
		mFooterProgress = new ProgressBar(context);
		mFooterProgress.setVisibility(View.GONE);
		mRefreshableView = createRefreshableView(context, attrs);

		LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		barParams.gravity = Gravity.CENTER_HORIZONTAL;
		super.addView(mHeaderProgress, -1, barParams);
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		LayoutParams footParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		footParams.gravity = Gravity.CENTER_HORIZONTAL;
		super.addView(mFooterProgress, -1, footParams);
	}

	/** The wrapped view, made once by the subclass. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the wrapped view shows its first line. */
	protected abstract boolean isReadyForPullStart();

	/** True when the wrapped view shows its last line. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * Ends the refresh that a pull started and hides the progress bar.
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.GONE);
	}

	/**
	 * Children given in a layout go into the wrapped view (a ScrollView's content).
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
		}
	}

	private boolean isReadyForPull(float dy) {
		if (mRefreshing || mMode == Mode.DISABLED)
			return false;
		if (mMode == Mode.PULL_FROM_START)
			return dy > mTouchSlop && isReadyForPullStart();
		return -dy > mTouchSlop && isReadyForPullEnd();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged && isReadyForPull(event.getY() - mInitialY))
				mBeingDragged = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			return mMode != Mode.DISABLED;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged && isReadyForPull(event.getY() - mInitialY))
				mBeingDragged = true;
			return mBeingDragged;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mBeingDragged) {
				mBeingDragged = false;
				float dy = event.getY() - mInitialY;
				if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) >= mPullDistance)
					startRefresh();
				return true;
			}
			break;
		}
		return false;
	}

	private void startRefresh() {
		mRefreshing = true;
		if (mMode == Mode.PULL_FROM_START)
			mHeaderProgress.setVisibility(View.VISIBLE);
		else
			mFooterProgress.setVisibility(View.VISIBLE);
		if (mOnRefreshListener != null)
			mOnRefreshListener.onRefresh(this);
	}
}
