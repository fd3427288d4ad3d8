/*
 * Shows a paged, pull-to-refresh list of professor records filtered by name, good-profession code
 * and area id, and opens a detail screen for a tapped row. Every load goes through getList, which
 * hands the shared page state, adapter, list view and the three filter fields to a new
 * AsyncProList task. The first load uses the area id from the launching intent. A reply from the
 * search screen replaces all three filters and restarts at page one, pulling down also resets to
 * page one, and reaching the last row advances one page.
 */
package com.zensalio.safetygovhn.ui.accrescue;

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
import com.zensalio.safetygovhn.adapter.AccrescueProListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncProList;
import com.zensalio.safetygovhn.bean.AccProfessorBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 标题：专家
 * 
 */
public class AccrescueProListActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View rootView;
	private Button btn_search;
	/**
	 * Filters sent with every request. They start empty, so a plain launch asks for the unfiltered
	 * list, and initBundle or a search result overwrites them.
	 */
	private String mName = "", mGoodProfessionCode = "", mBusiDistId = "";
	private PullToRefreshListView mPull_refresh_list;
	/**
	 * Page state shared with every AsyncProList task: refresh and search set it back to page 1,
	 * while the last-row listener moves it forward.
	 */
	private PageUtils mPageUtils;
	private AccrescueProListAdapter mAdapter;

	/**
	 * Request code matched in onActivityResult to recognise the search screen's reply.
	 */
	private static final int REQUEST_SEARCH = 201;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_accrescue_pro_list, null);
		setTitle(R.string.accrescue_pro_title);
		setContentView(rootView);
		// initView must run first because getList passes on the adapter, list view and page state
		// it creates; initBundle must come before initData so the first request already carries
		// the intent's area id.
		initView();
		initBundle();
		initData();
	}

	private void test() {
		List<AccProfessorBean> list = new ArrayList<AccProfessorBean>();
		for (int i = 0; i < 10; i++) {
			AccProfessorBean bean = new AccProfessorBean();
			bean.setName("示例单位" + i);
			bean.setGoodProfessionName("示例单位" + i);
			bean.setCompanyName("示例单位" + i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Because of the null default, a bundle without this key sets the filter to null
			// rather than leaving it empty.
			mBusiDistId = bundle.getString("busiDistId", null);
		}
	}

	private void initData() {
		// Without a connection only a toast is shown and no task starts, so the list keeps
		// whatever it already shows.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			// The dialog created here is handed to the task; refresh and paging pass null instead,
			// so only this path shows a progress dialog.
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/***
	 * 
	 * 说明：初始化控件
	 */
	public void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list
				.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		mPageUtils = new PageUtils();
		mAdapter = new AccrescueProListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	/***
	 * 
	 * 说明：获取分页查询列表
	 * 
	 * @param dialog
	 */
	private void getList(Dialog dialog) {
		// Each call builds a new task from the current filter fields, so a change to them takes
		// effect on the next load.
		AsyncProList asyncEntAccidentList = new AsyncProList(mPageUtils, this,
				mPull_refresh_list, dialog, mAdapter, mName,
				mGoodProfessionCode, mBusiDistId);
		asyncEntAccidentList.execute();
	}

	/*************************************************** 点击事件 *************************************************/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,
					AccrescueProSearchActivity.class, REQUEST_SEARCH);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SEARCH) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					// The keys match the BUNDLE_ constants of AccrescueProSearchActivity. An area
					// left unselected there comes back as "", which clears any area id taken from
					// the launching intent.
					mName = bundle.getString("name", "");
					mGoodProfessionCode = bundle
							.getString("goodProfessionCode", "");
					mBusiDistId = bundle.getString("busiDistId", "");
				}
				// A search always restarts paging at page 1 before reloading; when data is null
				// the old filters are reused for that reload.
				mPageUtils.setToPage(1);
				initData();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AccProfessorBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		// AccrescueProViewActivity reads this "proUuid" extra to fetch the details.
		bundle.putString("proUuid", bean.getProUuid());
		IntentUtils.startActivity(this, AccrescueProViewActivity.class, bundle);
	}

	/*************************************************** PullToRefreshListView *************************************************/
	/**
	 * 
	 * 标题：下拉刷新监听器
	 * 
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down starts again from page 1 with the current filters and no progress
			// dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 
	 * 标题：下拉刷新底部监听器
	 * 
	 */
	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// The page is advanced before the task is built, so the task asks for the next page.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
