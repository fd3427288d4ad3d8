/*
 * Lists enterprises page by page, optionally filtered by name, district and type code, and opens
 * detail, edit or search screens from the list. onCreate inflates the layout, wires the
 * pull-to-refresh list and adapter, reads starting filters from the intent, then loads the first
 * page. Every load goes through getList, which hands the shared PageUtils, list, adapter and
 * current filters to AsyncEntList. Pulling down resets to page one, reaching the last row advances
 * a page, and OK results from the edit or search screens reset to page one and reload.
 */
package com.zensalio.safetygovhn.ui.ent;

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
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业列表页
 */
public class EntListActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Request codes that let onActivityResult tell an edit result from a search result.
	 */
	private static final int REQUEST_UPDATE = 200;
	private static final int REQUEST_SEARCH = 201;

	private View rootView;
	private Button btn_search;
	private PullToRefreshListView mPull_refresh_list; 		// 上拉刷新
	private EntListAdapter mAdapter;				// 适配器 
	private PageUtils mPageUtils; 					// 分页
	
	/**
	 * Current filters sent with every page request; intent extras may seed the district and type
	 * code, and a search result replaces all three.
	 */
	private String mEntName = "";
	private String mBusiDistId = "";
	private String mBusiTypeCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_list,null);
		setTitle(R.string.ent_list_titile);
		setContentView(rootView);
		// initView must run first: initData calls getList, which needs mPageUtils, mAdapter and
		// the list view.
		initView();
		initBundle();
		initData();
	}
	
	/**
	 * 初始化Bundle
	 */
	public void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mBusiDistId = bundle.getString("busiDistId","");
			// The type code is read from the allNum extra.
			mBusiTypeCode = bundle.getString("allNum", "");
		}
	}

	private void initTest() {
		List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
		for(int i = 0 ; i < 10 ; i++){
			EnterpriseBean bean = new EnterpriseBean();
			bean.setEntName("示例企业" + i);
			bean.setBusiTypeName("计算机危化行业测试" + i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen with the tapped bean serialized under bundle_entbean; the row id
		// is used as the adapter index.
		EnterpriseBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_entbean", bean);
		IntentUtils.startActivity(this, EntMainActivity.class,bundle);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		EnterpriseBean bean = mAdapter.getItem((int) id);
		showBuilder(bean);
		// Returning true consumes the long press, so the context menu registered in initView is
		// not shown.
		return true;
	}
	
	private void showBuilder(final EnterpriseBean bean){
		// The dialog offers one option; choosing index 0 opens the edit screen for a result under
		// REQUEST_UPDATE.
		String[] items = new String[]{getString(R.string.ent_list_update)};
		DialogUtils.showButtonDialog(this, items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle;
				switch (which) {
				case 0:
					bundle = new Bundle();
					bundle.putSerializable("bundle_entbean", bean);
					IntentUtils.startActivityForResult(EntListActivity.this, EntEditActivity.class,REQUEST_UPDATE,bundle);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Used for the first load and after results; a progress dialog appears only here, while
		// paging loads pass null instead.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/**
	 * 获取列表
	 * @param dialog 
	 */
	private void getList(Dialog dialog) {
		// The task gets the live PageUtils, so page changes made by the listeners before this call
		// decide which page is requested.
		AsyncEntList asyncEntList = new AsyncEntList(mPageUtils, this,mPull_refresh_list, dialog, mAdapter, mEntName, mBusiDistId, mBusiTypeCode);
		asyncEntList.execute();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		mPageUtils = new PageUtils();
		mAdapter = new EntListAdapter(this);
		btn_search.setOnClickListener(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setOnItemLongClickListener(this);
	}

	/**
	 * 上拉刷新 (加载下一页数据)
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Advances the shared page counter before fetching, so each time the last row shows,
			// the next page is requested, with no progress dialog.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	/**
	 * 下拉刷新 (刷新当前页面)
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Back to page one with the current filters, without a progress dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, EntListSearchActivity.class,REQUEST_SEARCH);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving the list and filters unchanged.
		if(RESULT_OK == resultCode){
			switch (requestCode) {
			case REQUEST_UPDATE:
				// After an edit, reload from page one keeping the current filters.
				mPageUtils.setToPage(1);
				initData();
				break;
			case REQUEST_SEARCH:
				mPageUtils.setToPage(1);
				// With no result intent the old filters stay; otherwise each missing key clears
				// its filter to an empty string.
				if(data != null){
					mEntName = data.getExtras().getString("entname","");
					mBusiDistId =  data.getExtras().getString("busidistid","");
					mBusiTypeCode =  data.getExtras().getString("busitypecode","");
				}
				initData();
				break;

			default:
				break;
			}
		}
	}

}
