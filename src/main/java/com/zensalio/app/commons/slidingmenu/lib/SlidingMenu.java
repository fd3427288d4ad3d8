package com.zensalio.app.commons.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu over an activity. attachToActivity puts the activity's content into this view and
 * this view into the window; the menu (setMenu) lies over the content on the left, leaving the
 * behind offset of the content visible, and toggle shows or hides it. It does not animate or
 * follow drags.
 */
public class SlidingMenu extends FrameLayout {

	/** Menu on the left. */
	public static final int LEFT = 0;
	/** Menu on the right. */
	public static final int RIGHT = 1;

	/** Wraps the whole window, action bar included. */
	public static final int SLIDING_WINDOW = 0;
	/** Wraps only the content below the action bar. */
	public static final int SLIDING_CONTENT = 1;

	private int mMode = LEFT;
	private int mTouchModeAbove;
	private int mBehindOffset;
	private View mMenu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		this.mMode = mode;
		layoutMenu();
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.mTouchModeAbove = touchModeAbove;
	}

	public void setBehindOffsetRes(int resID) {
		this.mBehindOffset = getContext().getResources().getDimensionPixelSize(resID);
		layoutMenu();
	}

	public void setMenu(int res) {
		setMenu(LayoutInflater.from(getContext()).inflate(res, this, false));
	}

	private void setMenu(View menu) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = menu;
		mMenu.setVisibility(View.GONE);
		addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layoutMenu();
	}

	/**
	 * Moves the activity's content (the window's whole decor child for SLIDING_WINDOW, the content
	 * frame's children for SLIDING_CONTENT) under this view, with the menu above it.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			throw new IllegalStateException("This SlidingMenu appears to already be attached");
		}
		ViewGroup host;
		if (slideStyle == SLIDING_WINDOW) {
			host = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			host = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		int index = 0;
		while (host.getChildCount() > 0) {
			View child = host.getChildAt(0);
			host.removeViewAt(0);
			addView(child, index++, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (mMenu != null) {
			mMenu.bringToFront();
		}
	}

	private boolean isMenuShowing() {
		return mMenu != null && mMenu.getVisibility() == View.VISIBLE;
	}

	/** Shows the menu when it is hidden and hides it when it shows. */
	public void toggle(boolean animate) {
		if (isMenuShowing()) {
			showContent(animate);
		} else {
			showMenu(animate);
		}
	}

	private void showMenu(boolean animate) {
		if (mMenu != null) {
			mMenu.setVisibility(View.VISIBLE);
			mMenu.bringToFront();
		}
	}

	private void showContent(boolean animate) {
		if (mMenu != null) {
			mMenu.setVisibility(View.GONE);
		}
	}

	private void layoutMenu() {
		if (mMenu == null) {
			return;
		}
		LayoutParams lp = (LayoutParams) mMenu.getLayoutParams();
		if (mMode == RIGHT) {
			lp.setMargins(mBehindOffset, 0, 0, 0);
		} else {
			lp.setMargins(0, 0, mBehindOffset, 0);
		}
		mMenu.setLayoutParams(lp);
	}
}
