package com.zensalio.app.commons.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.zensalio.app.commons.slidingmenu.lib.SlidingMenu;

/**
 * This is the base interface of activities that wrap the SlidingMenu library
 */
public interface SlidingActivityBase {

	/**
	 * Set the behind view content to an explicit layout resource.
	 * @param layoutResID The desired layout resource identifier.
	 */
	public void setBehindContentView(int layoutResID);

	/**
	 * Set the behind view content to an explicit view.
	 * @param v The desired content to display.
	 */
	public void setBehindContentView(View v);

	/**
	 * Set the behind view content to an explicit view.
	 * @param v The desired content to display.
	 * @param params LayoutParams for the view.
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	/**
	 * Get the SlidingMenu object contained in the SlidingActivity
	 * @return SlidingMenu, the SlidingMenu object
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary (right) menu view.
	 */
	public void showSecondaryMenu();

	/**
	 * Control whether the ActionBar slides along with the above view, or if it stays in place and
	 * the above view slides under it.
	 * 
	 * @param slidingActionBarEnabled the new value
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
