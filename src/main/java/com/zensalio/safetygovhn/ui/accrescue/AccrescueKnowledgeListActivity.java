package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.AccrescueKnowledgeListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncKnowledgeList;
import com.zensalio.safetygovhn.bean.AccKnowledgeBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.license.multifileview.FileUtil;

/**
 * 标题：救援知识库 list; a tap opens the entry's attachments.
 */
public class AccrescueKnowledgeListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	private View rootView;
	private String mPublishTimeStart = "", mPublishTimeEnd = "", mTitle = "", mFileTypeCode = "";
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils mPageUtils;
	private AccrescueKnowledgeListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrescue_knowledge_list, null);
		setTitle(R.string.accrescue_knowledge_title);
		setContentView(rootView);
		initView();
		initData();
	}

	private void initData() {
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new AccrescueKnowledgeListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	private void getList(Dialog dialog) {
		AsyncKnowledgeList asyncKnowledgeList = new AsyncKnowledgeList(mPageUtils, this, mPull_refresh_list, dialog,
				mAdapter, mPublishTimeStart, mPublishTimeEnd, mTitle, mFileTypeCode);
		asyncKnowledgeList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccKnowledgeBean bean = mAdapter.getItem((int) id);
		FileUtil.openMultiFiles(this, bean.getFileNames(), bean.getFileIds());
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
