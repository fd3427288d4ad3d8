/*
 * Tabbed home screen whose tab list depends on permissions: with the L1 index permission, an index
 * tab is placed before the map, contact and setting tabs. initPermission rebuilds the four
 * parallel arrays (fragments, labels, drawables, titles) before super.onCreate, and the getter
 * overrides then expose them to TabHostActivity. Constant.SOURCE_LANGCHAO picks which onCreate
 * variant runs and turns off title changes. The back key needs a double press to exit, and an
 * incoming intent whose exit extra is "exit" ends the process.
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
import com.zensalio.safetygovhn.ui.home2.IndexContactFragment;
import com.zensalio.safetygovhn.ui.home2.IndexFragment2;
import com.zensalio.safetygovhn.ui.home2.IndexHtmlMapFragment;
import com.zensalio.safetygovhn.ui.setting.SettingFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity2 extends TabHostActivity implements View.OnClickListener {
	private static final String TAG = "HomeActivity";
	private AsyncImageLoadUtils asyimg;

	/**
	 * Index i of tabFragments, tabwidgetTags, tabItemViews and titles describes one tab.
	 * initPermission replaces all four arrays together, so their lengths stay equal.
	 */
	protected Class<?>[] tabFragments = { IndexHtmlMapFragment.class,
			IndexContactFragment.class, SettingFragment.class };
	private int[] tabwidgetTags = new int[] { R.string.home2_tab_map,
			R.string.home2_tab_contact, R.string.home2_tab_setting };

	private int[] tabItemViews = new int[] {
			R.drawable.selector_home2_tab_map,
			R.drawable.selector_home2_tab_contact,
			R.drawable.selector_home2_tab_setting };
	
	private int[] titles = new int[] {
			R.string.home2_tab_map,
			R.string.home2_tab_contact,
			R.string.home2_tab_setting };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate, so that every getter already returns the rebuilt arrays
		// while the base class sets up.
		initPermission();
		if(Constant.SOURCE_LANGCHAO){
			// With SOURCE_LANGCHAO, the base variant taking an extra string id is used and no
			// title is set here.
			super.onCreate(savedInstanceState, R.layout.activity_home,R.string.home2_tab_no);
		}else {
			super.onCreate(savedInstanceState, R.layout.activity_home);
			// titles[0] is the CityService system name when the index tab was added; otherwise it
			// is the map tab label.
			setTitle(titles[0]);
		}
	}

	/**
	 * 测试用：写入全部权限
	 */
	private void test(){
		// Overwrites Constant.User.PERMISSIONS with one comma-separated list built by
		// concatenation, so any earlier value is dropped.
		Constant.User.PERMISSIONS = "permission_L1_INDEX,permission_L2_UNDOTASK,permission_L2_LICENSE,permission_L2_GOV";
		Constant.User.PERMISSIONS += ",permission_L2_DANGERSOURCE,permission_L2_STANDLEVEL,permission_L3_LICENSE_LICENSEINFO";
		Constant.User.PERMISSIONS += ",permission_L2_ACCRESCUE,permission_L2_HD,permission_L2_ENT,permission_L3_PROFESSION_UNDOTASK";
		Constant.User.PERMISSIONS += ",permission_L3_LICENSE_UNDOTASK,permission_L3_LICENSE_CONSTRUCT";
		Constant.User.PERMISSIONS += ",permission_L3_GOV_UNDOTASK,permission_L3_GOV_CHECK,permission_L3_GOV_ITEMCHECK";
		Constant.User.PERMISSIONS += ",permission_L3_GOV_DOCREVIEW,permission_L3_GOV_ITEMREVIEW,permission_L3_GOV_CHECKRECORD";
		Constant.User.PERMISSIONS += ",permission_L3_GOV_STATI,permission_L3_DANGERSOURCE_UNDOTASK,permission_L3_DANGERSOURCE_INFO";
		Constant.User.PERMISSIONS += ",permission_L3_STANDLEVEL_UNDOTASK,permission_L3_STANDLEVEL_LICENSEINFO";
		Constant.User.PERMISSIONS += ",permission_L3_ACCRESCUE_UNDOTASK,permission_L3_ACCRESCUE_MAP";
		Constant.User.PERMISSIONS += ",permission_L3_HD_EDIT,permission_L3_HD_QUERY,permission_L3_HD_SOURCE,permission_L3_HD_AREA";
		Constant.User.PERMISSIONS += ",permission_L3_ENT_EDIT,permission_L3_ENT_QUERY,permission_L3_ENT_MAP";
		Constant.User.PERMISSIONS += ",permission_L3_ENT_LEVELSTATI,permission_L3_ENT_TYPESTATI,permission_L3_ENT_AREASTATI";
	}
	
	private void initPermission(){
		// Without this permission, the three declared tabs stay exactly as declared.
		if(Permission.hasPermission(this, R.string.permission_L1_INDEX)){
			List<Integer> tagList = new ArrayList<Integer>();
			List<Integer> titleList = new ArrayList<Integer>();
			List<Integer> viewList = new ArrayList<Integer>();
			List<Class<?>> classList = new ArrayList<Class<?>>();
			
			CityService cityService = new CityService(this);
			
			// The index tab is added first so it becomes tab 0, which turns three tabs into four;
			// for example, the contact tab moves from index 1 to index 2.
			tagList.add(R.string.home2_tab_index);
			viewList.add(R.drawable.selector_home2_tab_index);
			classList.add(IndexFragment2.class);
			// titleList holds Integer, so getSystemnameByIdentify must yield an int value.
			titleList.add(cityService.getSystemnameByIdentify());
			
			for (int i = 0; i < tabwidgetTags.length; i++) {
				tagList.add(tabwidgetTags[i]);
				viewList.add(tabItemViews[i]);
				titleList.add(titles[i]);
				classList.add(tabFragments[i]);
			}
			
			// toArray returns Object[] here, which getIntArr unboxes; the Class list instead uses
			// the typed toArray with a presized array.
			tabwidgetTags = getIntArr(tagList.toArray());
			tabItemViews = getIntArr(viewList.toArray());
			titles = getIntArr(titleList.toArray());
			Class<?>[] arrayClass = new Class<?>[classList.size()];
			tabFragments = classList.toArray(arrayClass);
		}
	}
	
	private int[] getIntArr(Object[] integerArr){
		int[] resultArr = null;
		// Returns null for null or empty input, otherwise the unboxed values in order: [Integer 5,
		// Integer 7] becomes {5, 7}. An element that is not an Integer throws ClassCastException.
		if(integerArr!=null&&integerArr.length>0){
			resultArr = new int[integerArr.length];
			for (int i = 0; i < integerArr.length; i++) {
				resultArr[i] = (Integer) integerArr[i];
			}
			return resultArr;
		}
		return resultArr;
	}

	@Override
	protected boolean isTitleChanged() {
		// Title changes are on only when SOURCE_LANGCHAO is false, which matches the onCreate
		// branch that sets a title.
		return !Constant.SOURCE_LANGCHAO;
	}

	public void setUnreviewCount(String count) {
		if (StringUtils.isNotEmpty(count)) {
			int c = Integer.parseInt(count);
			// Child 1 is the map tab when the index tab was added and the contact tab otherwise.
			// As an example of the cap, "150" shows 99 and "0" hides the badge; parseInt throws on
			// non-numeric text.
			TextView tv_tabCount = (TextView) mTabHost.getTabWidget()
					.getChildAt(1).findViewById(R.id.tv_tabCount);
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

	@Override
	protected View getTabItemView(int index) {
		// Reads tabItemViews and tabwidgetTags at the same index, so both arrays must cover every
		// tab.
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
	protected int[] getTitles() {
		return titles;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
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

	/**
	 * 是否双击退出
	 */
	private static Boolean isExit = false;

	/**
	 * 双击退出
	 */
	private void exitByDoubleclick() {
		// The static isExit arms on the first press and shows a hint; the TimerTask clears it
		// after 2000 ms and cancels its Timer. A second press inside that window deletes cached
		// images when asyimg is set, then finishes and calls System.exit(0).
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
		// Returns false without calling super, so the base class's finish on the home item never
		// runs.
		return false;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent delivered to this running activity with the exit extra equal to "exit"
		// finishes it and ends the process; a missing or different value is ignored.
		String rs = intent.getStringExtra("exit");
		if("exit".equals(rs)){
			finish();
			System.exit(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the notice row is handled, by a log line; every other view id does nothing.
		case R.id.sildmenu_rl_notice:
			Log.i("test", "notice");
			break;

		default:
			break;
		}
	}
}
