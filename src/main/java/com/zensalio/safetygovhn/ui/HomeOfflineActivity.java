/*
 * Shows the offline home screen as a tab host whose tab fragments, labels, icons and titles live
 * in four parallel arrays that the base tab activity reads through the getter overrides. Before
 * the base onCreate runs, initPermission may prepend an index tab to every array, so each position
 * must stay aligned across all four. The back key is taken over to require a second press within
 * two seconds before the process is ended.
 */
package com.zensalio.safetygovhn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensalio.app.commons.city.CityService;
import com.zensalio.app.utils.AsyncImageLoadUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.home2.IndexOfflineFragment;
import com.zensalio.safetygovhn.ui.setting.SettingOfflineFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeOfflineActivity extends TabHostActivity implements View.OnClickListener {

	private final static String TAG = "HomeActivity";
	
	/**
	 * Static, so the pending-exit flag is shared by every instance and survives this activity
	 * being recreated; it is written both on the UI thread and on the Timer thread.
	 */
	private static Boolean isExit = false;
	private AsyncImageLoadUtils asyimg;
	
	/**
	 * Parallel to the next three arrays: element i of each describes tab i, and all four must keep
	 * the same length.
	 */
	protected Class<?>[] tabFragments = new Class<?>[] { SettingOfflineFragment.class };
	private int[] tabwidgetTags = new int[] { R.string.home2_tab_setting};
	private int[] tabItemViews = new int[] {R.drawable.selector_home2_tab_setting};
	private int[] titles = new int[] { R.string.home2_tab_setting };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must run before super.onCreate so the arrays are already rebuilt when the base class
		// setup runs; the first title also comes from them.
		initPermission();
		super.onCreate(savedInstanceState,R.layout.activity_home);
		
		// Uses the first tab's title, which is the index tab's title when initPermission added it
		// and the settings title otherwise.
		setTitle(titles[0]);
		
	}
	
	private void test(){
		Constant.User.PERMISSIONS ="permission_L1_INDEX,permission_L2_UNDOTASK,permission_L2_LICENSE,permission_L2_GOV";
		Constant.User.PERMISSIONS +=",permission_L2_DANGERSOURCE,permission_L2_STANDLEVEL,permission_L3_LICENSE_LICENSEINFO";
		Constant.User.PERMISSIONS +=",permission_L2_ACCRESCUE,permission_L2_HD,permission_L2_ENT,permission_L3_PROFESSION_UNDOTASK";
		Constant.User.PERMISSIONS +=",permission_L3_LICENSE_UNDOTASK,permission_L3_LICENSE_CONSTRUCT";
		Constant.User.PERMISSIONS +=",permission_L3_GOV_UNDOTASK,permission_L3_GOV_CHECK,permission_L3_GOV_ITEMCHECK";
		Constant.User.PERMISSIONS +=",permission_L3_GOV_DOCREVIEW,permission_L3_GOV_ITEMREVIEW,permission_L3_GOV_CHECKRECORD";
		Constant.User.PERMISSIONS +=",permission_L3_GOV_STATI,permission_L3_DANGERSOURCE_UNDOTASK,permission_L3_DANGERSOURCE_INFO";
		Constant.User.PERMISSIONS +=",permission_L3_STANDLEVEL_UNDOTASK,permission_L3_STANDLEVEL_LICENSEINFO";
		Constant.User.PERMISSIONS +=",permission_L3_ACCRESCUE_UNDOTASK,permission_L3_ACCRESCUE_MAP";
		Constant.User.PERMISSIONS +=",permission_L3_HD_EDIT,permission_L3_HD_QUERY,permission_L3_HD_SOURCE,permission_L3_HD_AREA";
		Constant.User.PERMISSIONS +=",permission_L3_ENT_EDIT,permission_L3_ENT_QUERY,permission_L3_ENT_MAP";
		Constant.User.PERMISSIONS +=",permission_L3_ENT_LEVELSTATI,permission_L3_ENT_TYPESTATI,permission_L3_ENT_AREASTATI";
	}
	
	private void initPermission(){
		// Without this permission the arrays keep their single settings tab; with it they grow to
		// two entries, with the index tab at position 0 and settings at position 1.
		if (Permission.hasPermission(this, R.string.permission_L1_INDEX)) {
			List<Integer> tagList = new ArrayList<Integer>();// 界面名
			List<Integer> titleList = new ArrayList<Integer>();// 标题
			List<Integer> viewList = new ArrayList<Integer>();// 图标
			List<Class<?>> classList = new ArrayList<Class<?>>();// 类名
			CityService cityService = new CityService(this);
			// 首页
			tagList.add(R.string.home2_tab_index);
			viewList.add(R.drawable.selector_home2_tab_index);
			classList.add(IndexOfflineFragment.class);
			// The index tab's title is whatever value the city service gives for the current
			// system, not a fixed string resource like the other titles.
			titleList.add(cityService.getSystemnameByIdentify());

			for (int i = 0; i < tabwidgetTags.length; i++) {
				tagList.add(tabwidgetTags[i]);
				viewList.add(tabItemViews[i]);
				titleList.add(titles[i]);
				classList.add(tabFragments[i]);
			}
			// Each list is converted back to int[] by unboxing; the class list is copied into a
			// typed array of the same size.
			tabwidgetTags = getIntArr(tagList.toArray());
			tabItemViews = getIntArr(viewList.toArray());
			titles = getIntArr(titleList.toArray());
			Class[] arrayClass = new Class[classList.size()];
			classList.toArray(arrayClass);
			tabFragments = arrayClass;
		}
	}
	/**
	 * Unboxes each element by casting it to Integer, so any non-Integer element throws
	 * ClassCastException. A null or empty input yields null rather than an empty array, e.g. two
	 * boxed ids give an int[2].
	 */
	private int[] getIntArr(Object[] integerArr){
		int[] resultArr = null;
		if (integerArr != null && integerArr.length>0) {
			resultArr =new int[integerArr.length];
			for (int i = 0; i < integerArr.length; i++) {
				resultArr[i] = (Integer) integerArr[i];
			}
		}
		
		return resultArr;
	}

	
    @Override
   	protected boolean isTitleChanged(){
   		return true;
   	}
    
    /**
     * 设置未查阅任务数
     * @param count
     */
    public void setUnreviewCount(String count) {
    	if (StringUtils.isNotEmpty(count)){
    		// A non-numeric count throws NumberFormatException here, since only emptiness is
    		// checked first.
    		int c = Integer.parseInt(count);
    		int i = 1;
    		// Always targets the tab widget child at position 1, which exists only when the arrays
    		// hold at least two tabs.
    		TextView tv_tabCount = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tv_tabCount);
    		// Counts from 1 to 99 are shown as given, larger counts are capped, e.g. "150"
    		// displays "99", and zero or negative counts hide the badge.
    		if (c>0&&c<=99) {
    			tv_tabCount.setVisibility(View.VISIBLE);
    			tv_tabCount.setText(count);
			} else if (c>99) {
				tv_tabCount.setVisibility(View.VISIBLE);
    			tv_tabCount.setText("99");
			} else {
				tv_tabCount.setVisibility(View.GONE);
			}
    	}
    }

	@Override
	protected View getTabItemView(int index) {
		View tabView = View.inflate(this, R.layout.tab_item_view_home, null);

		ImageView imgView = (ImageView) tabView.findViewById(R.id.tab_img);
		// index selects matching entries from the icon and label arrays, so it must be below their
		// shared length.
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
	protected int[] getTitles() {
		return titles;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOver = false;
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK:
			// The back key is always consumed here and never reaches the superclass, so the
			// default back handling does not run.
			exitByDoubleclick();
			isOver = true;
			break;

		default:
			isOver =  super.onKeyDown(keyCode, event);
			break;
		}
		return isOver;
	}

	private void exitByDoubleclick() {
		
		// The first press arms the flag and shows a hint; a second press while the flag is still
		// set clears the image cache when a loader is set, finishes and ends the process.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, R.string.app_exitByDoubleclick, Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			// After 2000 ms the task clears the flag on the Timer's thread and cancels the timer,
			// so a press after that counts as a new first press.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
		} else {
			if(asyimg!=null){
				asyimg.deleteCacheDirByDay();
			}
			finish();
			System.exit(0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false reports every menu item as unhandled by this activity.
		return false;
	}

	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the notice item is recognised, and clicking it just writes a log line; other ids
		// fall through unhandled.
		case R.id.sildmenu_rl_notice:
			Log.i("test", "notice");
			break;
		}
	}
	
}
