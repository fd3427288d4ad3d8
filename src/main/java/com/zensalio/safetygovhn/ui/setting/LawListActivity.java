/*
 * Shows a paged, pull-to-refresh list of laws and regulations that can be filtered by title, and
 * opens LawViewActivity for a tapped row. All loading goes through getList, which hands the shared
 * PageUtils, adapter, list view and current title to AsyncLawList. A search or a pull-down resets
 * paging to page 1, and reaching the last visible row moves to the next page. Only the first load
 * and searches show a progress dialog.
 */
package com.zensalio.safetygovhn.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.LawListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncLawList;
import com.zensalio.safetygovhn.bean.LawBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 法律法规列表
 * 
 */
public class LawListActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View rootView;
	
	//**法律法规列表**
	private PullToRefreshListView mPull_refresh_list;
	private LawListAdapter mAdapter;
	/**
	 * Sets the page the next AsyncLawList request asks for. It is reset to 1 on search and refresh
	 * and advanced when the last row becomes visible.
	 */
	private PageUtils mPageUtils;
	
	//标题
	private EditText et_title;
	
	//提交
	private Button btn_search;
	
	/**
	 * Title filter sent with every request, including paging and refresh. It stays in force until
	 * the next search replaces it.
	 */
	private String mTitle="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_law_list, null);
		setContentView(rootView);
		setTitle(R.string.st_law_title);
		initView();
		initData();
	}

	private void initTest() {
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list
				.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		
		mPageUtils = new PageUtils();
		mAdapter = new LawListAdapter(this);
		
		btn_search.setOnClickListener(this);
		
		// The adapter and item click are set on the ListView inside the pull-to-refresh wrapper.
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}
	
	private void initData() {
		// Without a network only a toast appears and nothing is requested.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			ActivityUtils.hideInputMethodByEditText(this, et_title);
			// The title is stored in mTitle, so later page loads keep the same filter.
			mTitle = et_title.getText().toString();
			mPageUtils.setToPage(1);
			initData();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取法律法规列表
	 * 
	 * @param dialog
	 */
	private void getList(Dialog dialog) {
		// The dialog is null for pull actions, so paging and refresh run without a progress
		// dialog.
		AsyncLawList asyncEntList = new AsyncLawList(mPageUtils, this,
				mPull_refresh_list, dialog, mAdapter,mTitle);
		asyncEntList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is looked up by the row id cast to int. Its law id is passed under
		// "bundle_lawid", the key LawViewActivity reads.
		LawBean item = mAdapter.getItem((int) id);
		Class<LawViewActivity> c = LawViewActivity.class;
		Bundle bundle = new Bundle();
		bundle.putString("bundle_lawid", item.getLawId());
		IntentUtils.startActivity(this, c, bundle);
	}

	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Each time the end of the list is reached, the page advances by one and the next page
			// is requested.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down starts again from page 1 with the current title.
			mPageUtils.setToPage(1);
			getList(null);
		}

	}



}
