/*
 * Shows a paged, pull-to-refresh list of on-site rescue accidents and lets the user open, edit or
 * filter them. onCreate builds the views before the first load. Every load goes through getList,
 * which hands the pager, list view, adapter and the four current filter strings to
 * AsyncAccrescueCurrentList. Pulling down resets the pager to page 1, and pulling up advances it.
 * Coming back from the search or edit screen with RESULT_OK also resets to page 1 and reloads. The
 * filter fields start empty and change only when the search screen returns a result.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.AccrescueCurrentListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncAccrescueCurrentList;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.EntEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故救援--现场救援-列表
 * */
public class AccrescueCurrentListActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	/**
	 * Request codes let onActivityResult tell an edit result from a search result, so they must
	 * stay distinct.
	 */
	private final static int REQUEST_UPDATE = 200;
	private final static int REQUEST_SEARCH = 201;
	
	/** main */
	private View rootView;
	/** 列表 */
	private PullToRefreshListView mPull_refresh_list;
	/** 搜索按钮 */
	private Button btn_search;
	
	/** 数据适配器 */
	private AccrescueCurrentListAdapter mAdapter;
	/** 移动到页 */
	private PageUtils mPageUtils;

	/**企业名称 ***/
	private String mEntName="";
	/***事故时间-起始时间 */
	private String mAccTimeStart="";
	/***事故时间-截至时间*/
	private String mAccTimeEnd="";
	/***是否模拟事故*/
	private String mIsMock="";

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The screen uses the layout activity_ent_list, which must contain pull_refresh_list and
		// btn_search for initView to find.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_list,null);
		setTitle(R.string.accrescue_currentlist_title);
		setContentView(rootView);
		// initView must run first, because initData reads the pager, adapter and list view that it
		// creates.
		initView();
		initData();
	}
	

	private void initTest() {
		List<AccidentsBean> list = new ArrayList<>();
		for (int i = 0; i <10 ; i++) {
			AccidentsBean bean = new AccidentsBean();
			bean.setEntName("示例企业有限公司"+i);
			bean.setBusiTypeName("计算机危化行业测试"+i);
			bean.setBusiDistName("sd");
			bean.setAccTime("20180302");
			bean.setAccCategoryName("类型");
			bean.setIsMock("是");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, cast to int, is used as the adapter index of the tapped accident.
		AccidentsBean bean = mAdapter.getItem((int)id);
		//跳转
		Bundle bundle = new Bundle();
		// The key bundle_bean carries the whole accident bean to the map screen.
		bundle.putSerializable("bundle_bean",bean);
		IntentUtils.startActivity(this, CurrentAccrescueMapActivity1.class,bundle);
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		AccidentsBean bean = mAdapter.getItem((int)id);
		showBuilder(bean);
		// Returning true consumes the long press, so the context menu registered on this list is
		// not shown instead of the dialog.
		return true;
	}

	/**
	 * 弹窗
	 * */
	private void showBuilder(final AccidentsBean bean) {
		// With a single option the dialog can only report which = 0, and that choice opens the
		// edit screen.
		final String[] items = { getString(R.string.ent_list_update)};
		DialogUtils.showButtonDialog(this, items, new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_bean", bean);
				switch (which) {
					case 0:
						IntentUtils.startActivityForResult(AccrescueCurrentListActivity.this, EntEditActivity.class, REQUEST_UPDATE, bundle);
						break;
				}
			}
		});
	}

	
	
	
	private void initData(){
		
		// Without a network only a toast is shown and no request starts, so the list keeps its
		// current rows and page.
		if(NetworkUtils.checkNetState(this)){
			// Only this path shows a progress dialog and hands it to the task; refresh and paging
			// pass null instead.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(dialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	 
	/**
	 * 获取列表数据
	 */
	private void getList(Dialog dialog){
		// The filters are read at call time, so a search result must be stored in the fields
		// before this runs.
		AsyncAccrescueCurrentList asyncEntList = new AsyncAccrescueCurrentList(mPageUtils, this, mPull_refresh_list, dialog,mAdapter,mEntName,mAccTimeStart,mAccTimeEnd,mIsMock);
		asyncEntList.execute();
	}
	
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		
		mPageUtils = new PageUtils();
		mAdapter = new AccrescueCurrentListAdapter(this);
		
		btn_search.setOnClickListener(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		//绑定数据
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				IntentUtils.startActivityForResult(this,AccrescueCurrentListSearchActivity.class,REQUEST_SEARCH );
				break;
	
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results leave the list and filters as they are.
		if (RESULT_OK == resultCode)
		{
			switch (requestCode)
			{
				case REQUEST_UPDATE://修改
					// Page 1 is set before loading, so after an edit the list is fetched from the
					// top with the current filters.
					mPageUtils.setToPage(1);
					initData();
				break;
				case REQUEST_SEARCH://搜索
					mPageUtils.setToPage(1);
					// Missing keys fall back to empty strings. With no Intent the previous filters
					// are kept, but the list still reloads from page 1.
					if(data!=null){
						mEntName = data.getExtras().getString(AccrescueCurrentListSearchActivity.BUNDLE_ENTNAME,"");
						mAccTimeStart = data.getExtras().getString(AccrescueCurrentListSearchActivity.BUNDLE_ACCTIMESTART,"");
						mAccTimeEnd = data.getExtras().getString(AccrescueCurrentListSearchActivity.BUNDLE_ACCTIMEEND,"");
						mIsMock =data.getExtras().getString(AccrescueCurrentListSearchActivity.BUNDLE_ISMOCK,"");
					}
					initData();
				break;
			}
		}
	}
	
	/**
	 * 下拉刷新
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
	{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView)
		{
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * 上拉获取下一页
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener
	{
		@Override
		public void onLastItemVisible()
		{
			// Each time the last row becomes visible, the page number is advanced before the next
			// request, so pages load one after another.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

}
