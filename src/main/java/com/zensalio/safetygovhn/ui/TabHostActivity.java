/*
 * Base activity that builds a FragmentTabHost from three things subclasses supply: tag string
 * resources, fragment classes and indicator views, all matched by index. A subclass calls one of
 * the onCreate overloads with its layout, which sets up the window, a custom action bar title, the
 * tabs and the first title. The title view is shared by setTitle and the tab listener, which can
 * switch the title per tab when isTitleChanged is overridden. Finishing, including through the
 * home arrow, plays a slide-right animation.
 */
package com.zensalio.safetygovhn.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.safetygovhn.R;

/**
 * Desc：TabHost窗口基类
 */
public abstract class TabHostActivity extends FragmentActivity {

	public FragmentTabHost mTabHost;
	private TextView tvTitle;

	protected void onCreate(Bundle savedInstanceState, int layout) {
		// Uses the first tab's tag string as the title, so getTabwidgetTag must not be empty.
		onCreate(savedInstanceState, layout, getTabwidgetTag()[0]);
	}
	
	protected void onCreate(Bundle savedInstanceState, int layout, int title) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		
		getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.app_background));
		ActivityUtils.hideInputMethod(TabHostActivity.this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// Must run before the title is set, because it creates tvTitle.
		createActionBar();
			
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// Tab content is placed in the container realtabcontent from the given layout.
		mTabHost.setup(getApplicationContext(), getSupportFragmentManager(), R.id.realtabcontent);
		
		Class<?>[] tabFrag = getTabFragment();
		int len = tabFrag.length;
		// Tab i uses tag i as its id, getTabItemView(i) as its indicator and fragment i, all
		// receiving the same intent extras, so the tag array must be at least as long as the
		// fragment array.
		for (int i = 0; i < len; i++)
			mTabHost.addTab(mTabHost.newTabSpec(
					getString(getTabwidgetTag()[i])).setIndicator(getTabItemView(i)),
						tabFrag[i], bundle);
		
		//注册监听
		mTabHost.setOnTabChangedListener(new TabListener());
		//默认选中第一项
		mTabHost.setCurrentTab(0);
		//设置标题
		tvTitle.setText(title);
	}
	
	private void createActionBar() {
		try {
			ActionBar actionBar = getActionBar();
			
			View actionbar_title = LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
			tvTitle = (TextView)actionbar_title.findViewById(R.id.title);
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.WRAP_CONTENT,
					ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
				
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_title));
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);//是否显示转向上级的图标
			
			actionBar.setDisplayShowHomeEnabled(false);//不显示home标志
			actionBar.setIcon(R.drawable.arrow_left);
			// setDisplayOptions replaces the whole option set, so the custom view is switched on
			// again just after.
			actionBar.setDisplayOptions(isShowBackAtTitle() ? 
						ActionBar.DISPLAY_SHOW_HOME : 
							ActionBar.DISPLAY_SHOW_CUSTOM);
			
			actionBar.setDisplayShowCustomEnabled(true);// 必须加，否则自定义视图不显示
			actionBar.setCustomView(actionbar_title, params);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setTitle(int titleId) {
		tvTitle.setText(titleId);
	}
	
	private final class TabListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			
			if (isTitleChanged()) {
				
				// The current tab index picks the title from getTitles, which defaults to the tag
				// array.
				int index = mTabHost.getCurrentTab();
				tvTitle.setText(getTitles()[index]);
			}
		}
	}
	
	protected boolean isTitleChanged() {
		return false;
	}
	
	protected boolean isShowBackAtTitle() {
		return true;
	}
	
	protected int[] getTitles() {
		return getTabwidgetTag();
	}
	
	//取&设标签字串的集合
	protected abstract int[] getTabwidgetTag();
	protected abstract Class<?>[] getTabFragment();
	protected abstract View getTabItemView(int i);
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		mTabHost = null;
		
		super.onDestroy();
	}
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the slide-out animation applies to this exit, including the
		// home arrow path.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
