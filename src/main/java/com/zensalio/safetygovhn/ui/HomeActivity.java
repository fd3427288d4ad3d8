/*
 * Deprecated tabbed home screen. It hands five parallel tab definitions to TabHostActivity through
 * its getter overrides, adds a sliding menu on the right and turns the back key into a
 * double-press exit. Counts of unreviewed items and notices arrive as strings and are shown as
 * badges capped at 99. The sliding menu is built in onCreate before its click handlers are bound,
 * and the action bar's home item is ignored.
 */
package com.zensalio.safetygovhn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensalio.app.commons.slidingmenu.lib.SlidingMenu;
import com.zensalio.app.utils.AsyncImageLoadUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.home.IndexAssistFragment;
import com.zensalio.safetygovhn.ui.home.IndexFragment;
import com.zensalio.safetygovhn.ui.home.IndexGovFragment;
import com.zensalio.safetygovhn.ui.home.IndexHdFragment;
import com.zensalio.safetygovhn.ui.home.IndexStatiFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主activity
 *
 */
@Deprecated
public class HomeActivity extends TabHostActivity implements View.OnClickListener {
	private static final String TAG = "HomeActivity";
	/**
	 * 是否开启slidemenu
	 */
	private static final boolean ENABLE_SLIDEMENU = false;

	private AsyncImageLoadUtils asyimg;

	/**
	 * Index i of tabFragments, tabwidgetTags and tabItemViews describes one tab, so the three
	 * arrays must stay the same length; getTabItemView reads the last two at the same index.
	 */
	protected Class<?>[] tabFragments = { IndexFragment.class, IndexHdFragment.class,
			IndexGovFragment.class, IndexStatiFragment.class, IndexAssistFragment.class };
	private int[] tabwidgetTags = new int[] { R.string.home_tab_ent,
			R.string.home_tab_hd, R.string.home_tab_gov,
			R.string.home_tab_undone,R.string.home_tab_assist };

	private int[] tabItemViews = new int[] {
			R.drawable.selector_home_tab_index,
			R.drawable.selector_home_tab_hd, R.drawable.selector_home_tab_gov,
			R.drawable.selector_home_tab_stati, R.drawable.selector_home_tab_setting };

	private SlidingMenu slidingMenu;
	private TextView tv_notice_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_home);
		// The sliding menu is attached before showMenuByPermission looks up views. tv_notice_count
		// is only assigned there, so setNoticeCount needs onCreate to have finished.
		initSlidingMenu();
		
		showMenuByPermission();
	}

	@Override
	protected boolean isTitleChanged() {
		return true;
	}

	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		// The menu opens from the right, offset from the edge by the slidingmenu_offset dimension.
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setMenu(R.layout.activity_home_slidingmenu);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
	}
	
	private void showMenuByPermission(){
		Button button = (Button) findViewById(R.id.sildmenu_entinfo);
		button.setOnClickListener(this);
		RelativeLayout rl_notice = (RelativeLayout) findViewById(R.id.sildmenu_rl_notice);
		tv_notice_count = (TextView) findViewById(R.id.tv_notice_count);
		rl_notice.setOnClickListener(this);
	}
	
	/**
	 * 设置待审核数量
	 * @param count
	 */
	public void setUnreviewCount(String count){
		// A null or empty count leaves the badge on the second tab (child 1 of the tab widget) as
		// it is, and parseInt throws on non-numeric text. For example, "42" shows 42, "150" shows
		// 99, and "0" or "-3" hides the badge.
		if(StringUtils.isNotEmpty(count)){
			int c = Integer.parseInt(count);
			TextView tv_tabCount = (TextView) mTabHost.getTabWidget().getChildAt(1)
					.findViewById(R.id.tv_tabCount);
			if (c > 0 && c <= 99) {
				tv_tabCount.setVisibility(View.VISIBLE);
				tv_tabCount.setText(count);
			} else if (c > 99) {
				tv_tabCount.setVisibility(View.VISIBLE);
				tv_tabCount.setText("99");
			} else {
				tv_tabCount.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置提醒数量
	 * @param count
	 */
	public void setNoticeCount(String count){
		// Applies the same capping as setUnreviewCount, but to the notice badge found in
		// showMenuByPermission.
		if(StringUtils.isNotEmpty(count)){
			int c = Integer.parseInt(count);
			if(c>0&&c<=99){
				tv_notice_count.setVisibility(View.VISIBLE);
				tv_notice_count.setText(count);
			}else if(c>99){
				tv_notice_count.setVisibility(View.VISIBLE);
				tv_notice_count.setText("99");
			}else {
				tv_notice_count.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected View getTabItemView(int index) {
		// Builds the view for one tab from tab_item_view_home, with the selector drawable as the
		// image background and the string as the label; index must be below five.
		View tabView = View.inflate(this, R.layout.tab_item_view_home, null);
		ImageView imgView = (ImageView) tabView.findViewById(R.id.tab_img);
		imgView.setBackgroundResource(tabItemViews[index]);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
		textView.setText(tabwidgetTags[index]);
		return tabView;
	}

	@Override
	protected boolean isShowBackAtTitle() {
		return false;
	}

	@Override
	protected Class<?>[] getTabFragment() {
		return tabFragments;
	}

	@Override
	protected int[] getTabwidgetTag() {
		return tabwidgetTags;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
	      switch(keyCode)
	      {
	      case KeyEvent.KEYCODE_BACK:
	    	  // Back is always consumed here, so the superclass never receives it.
	    	  exitByDoubleclick();
	    	  result = true;
	        break;
	      default:
	    	  result = super.onKeyDown(keyCode, event);
	        break;
	      }
	      return result;
	}
	
	public void toggleMenu(){
		slidingMenu.toggle(true);
	}
	
	/**
	 * 是否双击退出
	 */
	private static Boolean isExit = false;

	/**
	 * 双击退出
	 */
	private void exitByDoubleclick() {
		// isExit is static, so the armed state is shared by every instance of this class. The
		// first press arms it and shows a hint; a TimerTask clears it after 2000 ms and cancels
		// its Timer so the timer thread ends. A second press inside that window deletes cached
		// images when asyimg is set, then finishes and ends the process with System.exit(0).
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, R.string.app_exitByDoubleclick,
					Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2000); // 2秒后取消退出状态
		} else {
			if (asyimg != null) {
				asyimg.deleteCacheDirByDay();
			}
			finish();
			System.exit(0);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false without calling super, so the base class never finishes the screen on the
		// home item here.
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the notice row is handled, by a log line; clicks on the entinfo button registered
		// in showMenuByPermission fall to default and do nothing.
		case R.id.sildmenu_rl_notice:
			Log.i("test", "notice");
			break;

		default:
			break;
		}
	}
}
