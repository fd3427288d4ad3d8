/*
 * Home tab with two shortcut grids: a statistics grid and a tools and settings grid. onCreate runs
 * initPermission to fix the statistics arrays, then onCreateParent to inflate the layout, then
 * initView to turn each pair of parallel arrays into GridViewBeans whose tag is the label's string
 * id. onItemClick tells the two grids apart by the clicked cell's parent view id and routes on the
 * tag to the matching activity. When the user's PERMISSIONS equals SysParams.yes, the fourth
 * statistics cell is shown blank and unclickable.
 */
package com.zensalio.safetygovhn.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.other.LawListActivity;
import com.zensalio.safetygovhn.ui.other.LawNameListActivity;
import com.zensalio.safetygovhn.ui.other.MsdsListActivity;
import com.zensalio.safetygovhn.ui.other.PunishListActivity;
import com.zensalio.safetygovhn.ui.setting.SettingActivity;
import com.zensalio.safetygovhn.ui.stati.StatiCheckActivity;
import com.zensalio.safetygovhn.ui.stati.StatiEntIndyActivity;
import com.zensalio.safetygovhn.ui.stati.StatiEntLevelActivity;
import com.zensalio.safetygovhn.ui.stati.StatiHdSourceActivity;
import com.zensalio.safetygovhn.ui.supcheck.SupcheckTablistActivity;

import java.util.ArrayList;
import java.util.List;

public class IndexAssistFragment extends HomeBaseFragment implements
		AdapterView.OnItemClickListener {
	// ----------GridView---------
	private GridView gridView;
	private IndexGridViewAdapter adapter;

	private GridView gridViewSecond;
	private IndexGridViewAdapter adapterTwo;
	public ArrayList<GridViewBean> list;

	/**
	 * Replaced in initPermission before use; the initial values equal the defaults set there.
	 */
	private int[] gridStringsStati = new int[] { 
			R.string.index_stati_gridview_entlevel,// 企业等级统计
			R.string.index_stati_gridview_industrytype,// 所属行业统计
			R.string.index_stati_gridview_hdsource,// 来源
			R.string.index_stati_gridview_checkstati// 排查统计
	};
	private int[] gridImagesStati = new int[] {
			R.drawable.ic_gridview_entlevel,// 企业等级
			R.drawable.ic_gridview_industrytype,// 所属行业
			R.drawable.ic_gridview_hdsource,// 来源
			R.drawable.ic_gridview_checkstati// 排查
	};

	/**
	 * Parallel to gridImagesSetting by index; the loop in initView indexes this array by
	 * gridImagesSetting's length, so both must keep the same length.
	 */
	private int[] gridStringsSetting = new int[] { 
			R.string.index_sup_law,// 法律法规
			R.string.index_sup_lawitem,// 标准规范
			R.string.index_sup_punish,// 典型案例
			R.string.index_sup_msds,// MSDS化学品安全卡
			R.string.st_supcheck_tablist, // 执法
			R.string.st_setting,
	};
	
	private int[] gridImagesSetting = new int[] {
			R.drawable.ic_gridview_law,// 法律法规
			R.drawable.ic_gridview_standspec,// 标准规范
			R.drawable.ic_gridview_msds,// MSDS化学品安全卡
			R.drawable.ic_gridview_notice,// 典型案例
			R.drawable.ic_gridview_tablist, // 执法
			R.drawable.ic_gridview_setting,// 设置
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before initView, which reads the arrays this sets.
		initPermission();
		super.onCreateParent(savedInstanceState, R.layout.fragment_index_assist);
		initView();
	}

	/**
	 * 通过权限列表设置主页中的GridView
	 */
	private void initPermission() {
		// Both lists start empty, so the else branch runs and sets the four default statistics
		// entries.
		List<Integer> limitList = new ArrayList<>();
		List<Integer> imagelimitList = new ArrayList<>();
		if (limitList.size() > 0 & imagelimitList.size() > 0) {
			// This branch needs both lists non-empty and of matching length; getIntArr then
			// unboxes each element, so the lists must hold Integer values.
			gridStringsStati = getIntArr(limitList.toArray());
			gridImagesStati = getIntArr(imagelimitList.toArray());
		} else {
			gridStringsStati = new int[] { R.string.index_stati_gridview_entlevel,
					R.string.index_stati_gridview_industrytype, R.string.index_stati_gridview_hdsource,
					R.string.index_stati_gridview_checkstati };
			gridImagesStati = new int[] { R.drawable.ic_gridview_entlevel,
					R.drawable.ic_gridview_industrytype, R.drawable.ic_gridview_hdsource,
					R.drawable.ic_gridview_checkstati };
		}
	}

	/**
	 * Unboxes an Object array of Integers into an int array, e.g. {3, 7} becomes int[]{3, 7}; a
	 * null or empty input returns null.
	 */
	private int[] getIntArr(Object[] integerArr) {
		int[] Strings = null;
		if (integerArr != null && integerArr.length > 0) {
			Strings = new int[integerArr.length];
			for (int i = 0; i < integerArr.length; i++) {
				Strings[i] = (Integer) integerArr[i];
			}
			return Strings;
		} else {
			return Strings;
		}
	}

	private void initView() {
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(getActivity(), false);
		gridView.setAdapter(adapter);
		List<GridViewBean> list = new ArrayList<GridViewBean>();

		for (int i = 0, len = gridImagesStati.length; i < len; i++) {
			// The check is made for every index; when PERMISSIONS differs from the yes code, every
			// statistics entry is added unchanged.
			if (Constant.User.PERMISSIONS.equals(SysParams.yes.getCode())) {
				// 监管用户隐藏排查统计
				if (i == 3) {
					String s = "";
					if (gridStringsStati[i] > 0) {
						s = getString(gridStringsStati[i]);
					}
					// The label is kept, but icon -1 and tag -1 mean the cell matches no case in
					// onItemClick, so tapping it opens nothing.
					GridViewBean bean = new GridViewBean(-1, s ,-1);
					list.add(bean);
				} else {
					String s = "";
					if (gridStringsStati[i] > 0) {
						s = getString(gridStringsStati[i]);
					}
					GridViewBean bean = new GridViewBean(gridImagesStati[i], s, gridStringsStati[i]);
					list.add(bean);
				}
			} else {
				String s = "";
				if(gridStringsStati[i] > 0) {
					s = getString(gridStringsStati[i]);
				}
				GridViewBean bean = new GridViewBean(gridImagesStati[i], s, gridStringsStati[i]);
				list.add(bean);
			}
		}

		adapter.refreshData(list);
		gridView.setOnItemClickListener(this);

		gridViewSecond = (GridView) rootView.findViewById(R.id.gridviewsecond);

		adapterTwo = new IndexGridViewAdapter(getActivity(), false);
		gridViewSecond.setAdapter(adapterTwo);
		ArrayList<GridViewBean> listSecond = new ArrayList<GridViewBean>();

		// Unlike the first grid, this one is built the same way for every user.
		for (int i = 0; i < gridImagesSetting.length; i++) {
			String s = "";
			if(gridStringsSetting[i] > 0) {
				s = getString(gridStringsSetting[i]);
			}
			GridViewBean bean = new GridViewBean(gridImagesSetting[i], s, gridStringsSetting[i]);
			listSecond.add(bean);
		}
		adapterTwo.refreshData(listSecond);
		gridViewSecond.setOnItemClickListener(this);
	}

	@Override
	public void onActionLeftClick() {
	}

	@Override
	public void onActionRightClick() {
	}

	/**
	 * Returning 0 here and in getActionRightMenuId makes the base hide the home icon and inflate
	 * no menu, so the empty click hooks above are never reached through the action bar.
	 */
	@Override
	protected int getActionLeftIcon() {
		return 0;
	}

	@Override
	protected int getActionRightMenuId() {
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the law case uses this bundle; the other cases start their activity without extras.
		Bundle bundle = new Bundle();
		// The grids are told apart by the id of the clicked cell's parent, so the layout must
		// declare both grids as IndexGridView for this cast to succeed.
		IndexGridView indexGridView = (IndexGridView) view.getParent();
		int viewId = indexGridView.getId();
		if (viewId == R.id.gridview) {
			GridViewBean bean = adapter.getItem(position);
			switch (bean.tag) {
			case R.string.index_stati_gridview_entlevel:// 企业等级统计
				IntentUtils.startActivity(getActivity(), StatiEntLevelActivity.class);
				break;
			case R.string.index_stati_gridview_industrytype: // 所属行业
				IntentUtils.startActivity(getActivity(), StatiEntIndyActivity.class);
				break;
			case R.string.index_stati_gridview_hdsource: // 来源
				IntentUtils.startActivity(getActivity(), StatiHdSourceActivity.class);
				break;
			case R.string.index_stati_gridview_checkstati: // 排查
				IntentUtils.startActivity(getActivity(), StatiCheckActivity.class);
				break;
			}

		}

		// A separate if rather than else, but the two ids differ, so a click still matches at most
		// one grid.
		if (viewId == R.id.gridviewsecond) {
			GridViewBean beanTwo = adapterTwo.getItem(position);
			switch (beanTwo.tag) { 
			case R.string.st_setting:
				IntentUtils.startActivity(getActivity(), SettingActivity.class);
				break;
			case R.string.index_sup_law:// 法律法规
				// From this tab the law list is opened with "onlyfilelaws" set to true;
				// AssistIndexActivity opens it with no extras.
				bundle.putBoolean("onlyfilelaws", true);
				IntentUtils.startActivity(getActivity(), LawListActivity.class, bundle);
				break;
			case R.string.index_sup_punish:// 典型案例
				IntentUtils.startActivity(getActivity(), PunishListActivity.class);
				break;
			case R.string.index_sup_lawitem:// 标准规范
				IntentUtils.startActivity(getActivity(), LawNameListActivity.class);
				break;
			case R.string.index_sup_msds:// MSDS化学品安全卡
				IntentUtils.startActivity(getActivity(), MsdsListActivity.class);
				break;
			case R.string.st_supcheck_tablist:// 执法
				IntentUtils.startActivity(getActivity(), SupcheckTablistActivity.class);
				break;
			}
		}
	}

}
