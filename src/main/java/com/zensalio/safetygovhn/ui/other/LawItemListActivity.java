/*
 * Shows the items of one law, fetched page by page from "/gov/other/law/itemlist.action" for the
 * law id passed in the launching intent, and sends a picked item's text back to its caller.
 * onCreate builds the views, reads the extras, then starts the first request, which is the only
 * one shown with a progress dialog. Tapping a row opens LawItemViewActivity for result, passing
 * the bean and the "checkuuid" flag. A RESULT_OK reply carrying data is passed unchanged to this
 * activity's caller and this screen closes, so the reply travels back up the chain of list
 * screens.
 */
package com.zensalio.safetygovhn.ui.other;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.Mode;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.LawItemListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCommonList;
import com.zensalio.safetygovhn.bean.LawItemBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class LawItemListActivity extends BaseFragmentActivity implements OnItemClickListener {
	/**
	 * Request code for LawItemViewActivity; onActivityResult acts on this code only.
	 */
	public static final int REQUEST_LAWITEMLIST = 200;
	
	private PullToRefreshListView mPull_refresh_list;
	private PageUtils pageUtils;
	private LawItemListAdapter mAdapter;
	private ProgressDialog mDialog;
	
	private String mLawId;
	/**
	 * Copied from the "checkuuid" extra and passed on to the item view, which shows its confirm
	 * menu only when the value is "1"; stays empty when the intent has no extras.
	 */
	private String isBack = "";

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawitem_list);
		setTitle(R.string.law_itemlist_title);
		initView();
		// Runs after initView and before initData, so the adapter, pager and list exist and mLawId
		// is set when the first request is built.
		initBundle();
		initData();
	}
	
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// Defaults to an empty string when the extra is absent, so the request then carries an
			// empty lawId rather than null.
			mLawId = bundle.getString("bundle_lawid", "");
			isBack = bundle.getString("checkuuid", "");
		}
	}
	
	private void initData(){
		// Without a network no request is made and only a toast is shown.
		if(NetworkUtils.checkNetState(LawItemListActivity.this)){ 
			mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		}else{
			ToastUtil.makeText(LawItemListActivity.this, R.string.app_serviceError);
		}
	}
	
	private void getList(Dialog mDialog){
		//获取列表
		Map<String,String> params = new HashMap<String, String>();
		params.put("userUuid", Constant.User.UUID);
		params.put("lawId", mLawId);
		// Every request gets the same adapter, pager and list view; refresh and paging calls pass
		// a null dialog, so only the first load shows progress.
		AsyncCommonList asyncCommonList = new AsyncCommonList(LawItemListActivity.this,
				mDialog,
				pageUtils, 
				mAdapter, 
				"/gov/other/law/itemlist.action", 
				params, 
				LawItemBean.class, 
				mPull_refresh_list);
		asyncCommonList.execute();
	}
	
	private void initView(){
		mPull_refresh_list = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
		// Pull gestures are switched off on this list, while LawListActivity and
		// LawNameListActivity leave the mode unchanged.
		mPull_refresh_list.setMode(Mode.DISABLED);
		//分页实例化
		pageUtils = new PageUtils();
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setOnItemClickListener(LawItemListActivity.this);
		mAdapter = new LawItemListAdapter(LawItemListActivity.this);
		actualListView.setAdapter(mAdapter);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case REQUEST_LAWITEMLIST:
				if(resultCode == RESULT_OK){
					if(data != null){
						// The item view's data, holding the item text under
						// LawItemViewActivity.BUNDLE_LAWDESC, is returned as it is; a cancelled
						// reply or one without data leaves this screen open.
						setResult(RESULT_OK, data);
						finish();
					}
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LawItemBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_bean", bean);
		bundle.putString("checkuuid", isBack);
		IntentUtils.startActivityForResult(LawItemListActivity.this, LawItemViewActivity.class,REQUEST_LAWITEMLIST, bundle);
	}
	
	/**
	 * 描述：刷新接口
	 */
	private final class PullOnRefreshListener implements OnRefreshListener<ListView>{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			//设置第一页的页码
			pageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * 描述：上拉滚动事件接口
	 */
	private final class PullOnLastItemVisibleListener implements OnLastItemVisibleListener{
		@Override
		public void onLastItemVisible() {
			 // Advances the shared pager before the request so the next page is fetched, e.g. page
			 // 2 after the first load.
			 pageUtils.moveToNextPage();
			 getList(null);
		}
	}
}
