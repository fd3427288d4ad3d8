/*
 * Shows a paged list of OccdDiseaseBean records with pull-down refresh, loads more when the last
 * row becomes visible, and opens a detail screen when a row is tapped. mPageUtils, mAdapter and
 * the five filter strings are shared state handed to every AsyncOccdDiseasetList. A pull-down or a
 * new search resets the page to 1, and reaching the last row advances it. The search button opens
 * OccdDiseasetListSearchActivity for a result, and onActivityResult copies its filters into the
 * fields and reloads. Only initData checks the network and shows a progress dialog; the paging
 * listeners call getList directly with a null dialog.
 */
package com.zensalio.safetygovhn.ui.occdh;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.OccdDiseasetListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncOccdDiseasetList;
import com.zensalio.safetygovhn.bean.OccdDiseaseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业病基本信息列表
 */
public class OccdDiseasetListActivity extends BaseFragmentActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Request code for the search screen; onActivityResult only acts on this code when the result
	 * is RESULT_OK.
	 */
	private static final int REQUEST_SEARCH = 200;// 搜索跳转
	private View rootView;// 布局
	private Button btn_search;// 查询按钮
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;// 分页
	private OccdDiseasetListAdapter mAdapter;// 适配器
	
	//更新的数据
	private String mEntName = "";
	/**
	 * Filters start empty and the first request sends them as they are. onActivityResult replaces
	 * all five together from the search result.
	 */
	private String mBusiDistId = "";
	private String mReportType = "";
	private String mReportDateS = "";
	private String mReportDateE = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(OccdDiseasetListActivity.this).inflate(
				R.layout.activity_occd_diseasetlist, null);
		setTitle(R.string.occd_diseasetlist_title);
		setContentView(rootView);
		initView();
		initData();
	}

	private void initTest() {
		List<OccdDiseaseBean> list = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			OccdDiseaseBean bean = new OccdDiseaseBean();
			bean.setEntName("示例企业" + i);
			bean.setReportType("申报类型"+i);
			bean.setReportDate("申报完成日期"+i);
			bean.setProdAdress("工作场所地址"+i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	/**
	 * 点击列表
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bean is looked up by the row id cast to int, and only its od_uuid is passed on to
		// OccdDiseasetViewTabActivity.
		OccdDiseaseBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("od_uuid", bean.getOdUuid());
		IntentUtils.startActivity(this,
				OccdDiseasetViewTabActivity.class, bundle);
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		// 检测网络
		if (NetworkUtils.checkNetState(OccdDiseasetListActivity.this)) {
			// 提示数据加载对话框
			Dialog dialog = ProgressDialogUtils.showProgressDialog(
					OccdDiseasetListActivity.this, R.string.progress_title,
					R.string.progress_message);
			// 获取数据
			getList(dialog);
		} else {
			// When offline the list keeps its current rows and only a toast is shown.
			ToastUtil.makeText(OccdDiseasetListActivity.this,
					R.string.app_netnotexist);
		}
	}

	/**
	 * 获取申报列表
	 * 
	 * @param dialog
	 */
	private void getList(Dialog dialog) {
		// 创建异步任务对象
		AsyncOccdDiseasetList asyncOccdDiseasetList = new AsyncOccdDiseasetList(
				mPageUtils, OccdDiseasetListActivity.this, mPull_refresh_list,
				dialog, mAdapter, mEntName, mBusiDistId, mReportType, mReportDateS, mReportDateE);
		// 执行异步任务
		asyncOccdDiseasetList.execute();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		// The page cursor and adapter are created here, before onCreate calls initData, which
		// hands both to the first task.
		mPageUtils = new PageUtils();
		mAdapter = new OccdDiseasetListAdapter(OccdDiseasetListActivity.this);
		btn_search.setOnClickListener(this);

		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);// 注册上下文
		actualListView.setAdapter(mAdapter);// 添加适配器
		actualListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// 条件搜索
			IntentUtils.startActivityForResult(this,
					OccdDiseasetListSearchActivity.class, REQUEST_SEARCH);
			break;
		}
	}

	/**
	 * 跳转后返回
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				// A returned search always restarts from page 1, even when the result carries no
				// data.
				mPageUtils.setToPage(1);// 跳转回第一页
				if (data != null) {
					// getExtras() is used without a null check; each missing key falls back to an
					// empty filter.
					mEntName = data.getExtras().getString(
							OccdDiseasetListSearchActivity.BUNDLE_ENTNAME, "");
					mBusiDistId = data
							.getExtras()
							.getString(OccdDiseasetListSearchActivity.BUNDLE_BUSIDISTID, "");
					mReportType = data
							.getExtras()
							.getString(OccdDiseasetListSearchActivity.BUNDLE_REPORTTYPE, "");
					mReportDateS = data.getExtras()
							.getString(OccdDiseasetListSearchActivity.BUNDLE_REPORTDATES,"");
					mReportDateE = data.getExtras()
							.getString(OccdDiseasetListSearchActivity.BUNDLE_REPORTDATEE,"");
				}
				// 默认刷新列表
				initData();
				break;
		
			}
		}
	}

	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The cursor is advanced before the request, so the task fetches the following page
			// with the current filters; there is no network check here.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down resets to page 1 and reloads with the current filters.
			mPageUtils.setToPage(1);// 下拉
			getList(null);
		}
	}
}
