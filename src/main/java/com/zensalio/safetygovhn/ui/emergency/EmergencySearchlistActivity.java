/*
 * Lists emergency records in a pull-to-refresh list, paging with PageUtils and loading each page
 * through AsyncEmergencySearchList with the current search criteria. onCreate builds the views,
 * adapter and pager in initView before initData starts the first load, because getList hands all
 * three to the task. Pulling down resets to page 1 and reaching the last item advances the page.
 * Results from the search screen or the edit screen also reset to page 1 and reload. Tapping a row
 * opens the map screen for it, and a long press offers an edit action.
 */
package com.zensalio.safetygovhn.ui.emergency;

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
import com.zensalio.safetygovhn.adapter.EmergencysearchListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencySearchList;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.accrescue.CurrentAccrescueMapActivity1;

import java.util.ArrayList;
import java.util.List;

public class EmergencySearchlistActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener{
	/**
	 * These request codes let onActivityResult tell a returning search screen from a returning
	 * edit screen.
	 */
	private final static int REQUEST_SEARCH = 100;
	private final static int REQUEST_UPDATE = 200;

	private View rootView;
	private PageUtils mPageUtils;

	/**
	 * 检索参数
	 **/
	private String mSendDistrictId = "";
	/**
	 * Each criterion starts as an empty string and changes only on a REQUEST_SEARCH result. Every
	 * getList call passes the current values, so paging and refreshing keep the last search.
	 */
	private String mEcTitle = "";
	private String mEcType = "";
	private String mEcLevel = "";
	private String mFlowStausCode = "";
	private String mSenTimeS = "";
	private String mSenTimeE = "";

	private PullToRefreshListView mPull_refresh_list;
	private EmergencysearchListAdapter mAdapter;
	private Button btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_ent_list, null);
		setTitle(R.string.accrescue_currentlist_title);
		setContentView(rootView);



		initView();

		initData();
	}

	private void initTest() {
		List<EcInfoBean> list = new ArrayList<EcInfoBean>();
		for (int i = 0; i < 10; i++) {
			EcInfoBean ecinfobean = new EcInfoBean();
			ecinfobean.setEcTtile("标题" + i);
			ecinfobean.setSenTime("20160504");
			ecinfobean.setSendDeptName("部门");
			ecinfobean.setFlowStausName("状态");
			list.add(ecinfobean);
		}
		mAdapter.refreshData(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id is used as the adapter index, so the lookup depends on the adapter's ids
		// matching its positions.
		EcInfoBean bean = mAdapter.getItem((int)id);
		Bundle bd = new Bundle();
		bd.putSerializable("ecbean", bean);
		IntentUtils.startActivity(this,
				CurrentAccrescueMapActivity1.class,bd);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		EcInfoBean bean = mAdapter.getItem((int)id);
		
		showBuilder(bean);
		// Returning true consumes the long press, so the context menu registered for this list in
		// initView is not opened by it.
		return true;
	}


	private void showBuilder(final EcInfoBean ecInfoBean) {
		String[] items = { this.getString(R.string.ent_list_update)};
		DialogUtils.showButtonDialog(this, items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Bundle bd = new Bundle();
						bd.putString("ecuuid", ecInfoBean.getEcUuid());
						bd.putInt("title", R.string.ec_edit_edit_title);
						// The dialog offers a single item, so index 0 is the edit action.
						// REQUEST_UPDATE lets onActivityResult reload the list when the edit
						// screen returns RESULT_OK.
						switch (which) {
						case 0:
							IntentUtils.startActivityForResult(
									EmergencySearchlistActivity.this,
									EcEditActivity.class, REQUEST_UPDATE, bd);
							break;
						default:
							break;
						}
					}
				});
	}

	private void initData() {

		boolean netExist = NetworkUtils.checkNetState(this);

		if (netExist) {
			// 获取列表
			Dialog progressDialog = ProgressDialogUtils.showProgressDialog(
					this, R.string.progress_title, R.string.progress_message);
			// Only loads started through initData show a progress dialog; paging, refresh and
			// search reloads pass null instead.
			getList(progressDialog);

		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}

	}

	/**
	 * 获取检索列表
	 * 
	 * @param progressDialog
	 * 
	 */
	private void getList(Dialog progressDialog) {
		AsyncEmergencySearchList AsyncEmergencySearchList = new AsyncEmergencySearchList(
				mPageUtils, this, mPull_refresh_list, progressDialog,
				mAdapter,mSendDistrictId, mEcTitle, mEcType, mEcLevel,
				mFlowStausCode,mSenTimeS,mSenTimeE);
		AsyncEmergencySearchList.execute(new String[0]);
	}

	private void initView() {
		// 2加载下拉刷新和上拉加载的list
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		// 分页
		mPageUtils = new PageUtils();
		mAdapter = new EmergencysearchListAdapter(this);

		btn_search.setOnClickListener(this);

		ListView listView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,EcListSearchActivity.class,REQUEST_SEARCH);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				// If the search screen returns OK without data, the previous criteria are kept,
				// but the list is still reset to page 1 and reloaded.
				if (data != null) {
						mSendDistrictId = data.getExtras().getString("sendDistrictId","");
						mEcTitle = data.getExtras().getString("ecTitle", "");
						mEcType = data.getExtras().getString("ecType", "");
						mEcLevel = data.getExtras().getString("ecLevel", "");
						mFlowStausCode = data.getExtras().getString("flowStausCode", "");
						mSenTimeS = data.getExtras().getString("senTimeS", "");
						mSenTimeE = data.getExtras().getString("senTimeE", "");
				}
				mPageUtils.setToPage(1);
				getList(null);
				break;
			case REQUEST_UPDATE:
				mPageUtils.setToPage(1);
				// After an edit the reload goes through initData, so it checks the network and
				// shows a progress dialog, unlike the search reload above.
				initData();
				break;

			default:
				break;
			}
		}
	}

	// 上拉加载
	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// The page is advanced before fetching, so the task requests the next page for the
			// current criteria.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	// 下拉刷新
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down resets to page 1 and refetches without a progress dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

}
