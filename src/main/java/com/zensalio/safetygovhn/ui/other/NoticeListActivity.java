/*
 * Shows a paged, pull-to-refresh list of notices and opens NoticeViewActivity for the one tapped.
 * The first load shows a progress dialog when the network is up. A pull-down resets PageUtils to
 * page 1 and reaching the last row advances it, and both reload through AsyncNotice without a
 * dialog. The list view, adapter and PageUtils are shared by every request.
 */
package com.zensalio.safetygovhn.ui.other;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.NoticeAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncNotice;
import com.zensalio.safetygovhn.bean.NoticeBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class NoticeListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener{
	/**
	 * Page position shared by both listeners and each AsyncNotice.
	 */
	private PageUtils pageUtils;
	private PullToRefreshListView mPull_refresh_list;
	private NoticeAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.notice_list_title);
		setContentView(R.layout.activity_notice_list);
		initView();
		initData();
	}
	private void test(){
		new ArrayList<NoticeBean>();
		NoticeBean bean = null;
		for (int i=0;i<10;i++){
			bean = new NoticeBean();
			bean.setTitle("公告标题：关于XXXXX的通知公告");
			bean.setNoticeId("132323");
			bean.setSendTime("2016-2-30");
			bean.setSendOrgName("监管局");
			bean.setRemark1("已读");
		}
	}
	private void initView(){
		mPull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		pageUtils = new PageUtils();
		adapter = new NoticeAdapter(this);
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(this);
	}
	private void initData(){
		if(NetworkUtils.checkNetState(this)){
			// The title and message are resolved to strings here, whereas MsdsListActivity passes
			// resource ids.
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
			getList(mDialog);
		}else{
			// With no network only a toast appears; the user can retry with a pull-down.
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	private void getList(Dialog dialog){
		// Each load builds a new AsyncNotice, since an AsyncTask instance can run execute only
		// once.
		AsyncNotice asyncnotice = new AsyncNotice(this, mPull_refresh_list, dialog, adapter, pageUtils);
		asyncnotice.execute();
	}
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resetting to page 1 makes a pull-down reload from the first page.
			pageUtils.setToPage(1);
			getList(null);
		}
	}
	private final class PullOnLastItemVisibleListener  implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advances the page before loading, so the request asks for the rows after those
			// already shown.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id is cast to an int and used as the adapter index. The notice's id is passed to
		// the detail screen under NoticeViewActivity.BUNDLE_NOTICEID.
		NoticeBean bean = adapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putString(NoticeViewActivity.BUNDLE_NOTICEID, bean.getNoticeId());
		IntentUtils.startActivity(this, NoticeViewActivity.class, bundle);
	}
	
	
}
