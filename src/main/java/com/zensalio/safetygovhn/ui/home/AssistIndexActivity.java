/*
 * Tools menu screen that shows a grid of shortcuts, each opening a list or query activity.
 * initView turns the parallel gridImages and gridStrings arrays into one GridViewBean per index,
 * with the label's string resource id as the bean's tag, and onItemClick routes on that tag rather
 * than on position. The pull-to-refresh container is given an empty listener and put in DISABLED
 * mode, so no refresh ever runs. webViewSetting enables JavaScript and DOM storage on whatever
 * WebView it is passed.
 */
package com.zensalio.safetygovhn.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.other.LawListActivity;
import com.zensalio.safetygovhn.ui.other.LawNameListActivity;
import com.zensalio.safetygovhn.ui.other.MsdsListActivity;
import com.zensalio.safetygovhn.ui.other.PunishListActivity;
import com.zensalio.safetygovhn.ui.other.SpCertificateActivity;
import com.zensalio.safetygovhn.ui.supcheck.SupcheckTablistActivity;

import java.util.ArrayList;
import java.util.List;

public class AssistIndexActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {
	private IndexGridView gridview;
	private IndexGridViewAdapter adapter;

	/**
	 * Parallel to gridImages: index i labels cell i, and the loop in initView indexes this array
	 * by gridImages' length, so both must keep the same length. The trailing -1 entries make blank
	 * cells with an empty label and tag -1.
	 */
	private int[] gridStrings = new int[]{ 
			R.string.index_sup_law,
			R.string.index_sup_lawitem,
			R.string.index_sup_punish,
			R.string.st_supcheck_tablist,
			R.string.index_sup_msds,
			R.string.spce_title_grid,
			-1,
			-1
	};
	
	private int[] gridImages = new int[] { 
			R.drawable.index2_gridview_lawrule,//法律法规
			R.drawable.assis_lwa,//标准规范
			R.drawable.assis_punish,//典型案例
			R.drawable.assis_supcheck,//监察执法
			R.drawable.index2_gridview_msds,// MSDS化学品安全卡
			R.drawable.ic_spcerti,// 特种设备资质查询
			-1,
			-1
	};

	private static final boolean ENABLE_PULL_REFRESH = false;
	private PullToRefreshScrollView pull_view;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.assis_index_title);
		setContentView(R.layout.activity_assis_index);
		initView();
	}
		
	public void webViewSetting(WebView webView) {
		WebSettings setting = webView.getSettings();
		// 置WebView为可执行JavaScript的状态
		setting.setJavaScriptEnabled(true);
		// DOM storage lets loaded pages use the browser's localStorage and sessionStorage.
		setting.setDomStorageEnabled(true);
	}

	private void initView() {
		gridview = (IndexGridView) findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this, false);
		gridview.setAdapter(adapter);
		List<GridViewBean> list = new ArrayList<GridViewBean>();
		if (gridImages != null && gridImages.length > 0) {
			for (int i = 0, len = gridImages.length; i < len; i++) {
				String s = "";
				// Only positive ids are resolved with getString; the -1 placeholders keep an empty
				// label.
				if(gridStrings[i] > 0) {
					s = getString(gridStrings[i]);
				}
				// The string id doubles as the tag, so cells can be reordered without touching
				// onItemClick.
				GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			gridview.setOnItemClickListener(this);
		}

		pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		// DISABLED mode means the listener set above is never called.
		pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		GridViewBean bean = adapter.getItem(position);
		// Blank cells carry tag -1, which matches no case and falls to default, so tapping them
		// does nothing.
		switch (bean.tag) {
		case R.string.spce_title_grid:
			IntentUtils.startActivity(this, SpCertificateActivity.class);//特种设备许可资质查询
			break;
		case R.string.index_sup_law:
			IntentUtils.startActivity(this, LawListActivity.class);//法律法规
			break;
		case R.string.index_sup_punish:
			IntentUtils.startActivity(this, PunishListActivity.class);//典型案例
			break;
		case R.string.index_sup_lawitem:
			IntentUtils.startActivity(this, LawNameListActivity.class);//标准规范
			break;
		case R.string.index_sup_msds:
			IntentUtils.startActivity(this, MsdsListActivity.class);//MSDS化学品安全卡
			break;
		case R.string.st_supcheck_tablist:
			IntentUtils.startActivity(this, SupcheckTablistActivity.class);//执法
			break;			
		default:
			break;
		}
	}
	
	/**
	 * Deliberately empty because refresh is disabled in initView.
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ScrollView> {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}

}
