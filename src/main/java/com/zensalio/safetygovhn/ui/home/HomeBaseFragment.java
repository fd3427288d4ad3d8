/*
 * Base for home-screen tab fragments: it inflates the tab's layout once, reuses that same view
 * each time the fragment's view is recreated, and lets subclasses drive the action bar through
 * four hooks. A subclass must call onCreateParent from its own onCreate, since that call both runs
 * Fragment.onCreate and sets rootView, which onCreateView returns. On resume a positive
 * getActionLeftIcon shows it as the home icon, a positive getActionRightMenuId is inflated into
 * the options menu, and taps on home or menu_sildmenu are passed to onActionLeftClick or
 * onActionRightClick.
 */
package com.zensalio.safetygovhn.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zensalio.safetygovhn.R;

public abstract class HomeBaseFragment extends Fragment {
	protected View rootView;
	/**
	 * Calls Fragment.onCreate itself, so a subclass's onCreate should call this instead of
	 * super.onCreate; the view is inflated with no parent and attached later by onCreateView.
	 */
	public void onCreateParent(Bundle savedInstanceState ,int layout) {
		super.onCreate(savedInstanceState);
		rootView = this.getLayoutInflater(null).inflate(layout, null);
		// Without this the framework would not call onCreateOptionsMenu, so the right-hand menu
		// would never appear.
		this.setHasOptionsMenu(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Zero or any non-positive id hides the home icon entirely.
		if (this.getActionLeftIcon() > 0) {
			this.getActivity().getActionBar().setDisplayShowHomeEnabled(true);
			this.getActivity().getActionBar().setIcon(this.getActionLeftIcon());
		} else {
			this.getActivity().getActionBar().setDisplayShowHomeEnabled(false);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// The cached view may still be attached to a previous container, so it is detached there
		// first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (this.getActionRightMenuId() > 0) {
        	inflater.inflate(this.getActionRightMenuId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			this.onActionLeftClick();
			break;
		}
		case R.id.menu_sildmenu: {
			this.onActionRightClick();
			break;
		}
		}
		// Both handled ids still fall through to the superclass, and its return value is what the
		// framework gets.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 左侧按钮事件
	 */
	public abstract void onActionLeftClick();
	
	/**
	 * 右侧主菜单按钮事件
	 */
	public abstract void onActionRightClick();
	
	/**
	 * 获取左侧按钮图标
	 */
	protected abstract int getActionLeftIcon();
	
	/**
	 * 获取右侧主菜单id
	 */
	protected abstract int getActionRightMenuId();	
}
