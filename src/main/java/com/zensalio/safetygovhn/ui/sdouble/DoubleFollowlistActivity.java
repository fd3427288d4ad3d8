/*
 * Lists the user's followed items page by page, loaded by AsyncDoubleFollowList into the adapter.
 * The paging and refresh rules match the other list screens: pulling down resets to page 1, and
 * reaching the last row loads the next page. A row tap branches on the item's follow type. Hazard
 * and risk items open their view screens straight away. An enterprise item first fetches the
 * enterprise asynchronously. That result returns through mHandler as a JSON string and opens the
 * enterprise screen. onCreate prepares the handler, then the views, then the first load.
 */
package com.zensalio.safetygovhn.ui.sdouble;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.DoubleFollowListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncDoubleFollowList;
import com.zensalio.safetygovhn.asynctask.AsyncEntView;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.bean.FollowBean;
import com.zensalio.safetygovhn.bean.RiskBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;
import com.zensalio.safetygovhn.ui.hd.HdViewTabActivity;
import com.zensalio.safetygovhn.ui.risk.RiskViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 双重预防数据中心关注数据列表
 * 
 * 
 *
 */
public class DoubleFollowlistActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	private View rootView;

	private PullToRefreshListView mPull_refresh_list;

	private DoubleFollowListAdapter mAdapter;
	private PageUtils mPageUtils;

	private static final int REQUEST_SEARCH = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in rootView so initView can look up the list widget inside it.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_doublefollow_list, null);
		setTitle(R.string.double_index_follow_title);
		setContentView(rootView);
		// The handler must exist before any row click, because the enterprise lookup is given
		// mHandler. initView must also run before initData, since the first load uses the list,
		// adapter and page cursor it creates.
		initHandler();
		initView();
		initData();
	}

	/**
	 * Message code that the enterprise lookup sends back and handleMessage matches.
	 */
	private static final int MESSAGE_ENTVIEW = 100;

	private Handler mHandler;

	private void initHandler() {
		// Created on the main thread during onCreate, so handleMessage runs where starting
		// activities and showing toasts are allowed.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_ENTVIEW:
					String result = (String) msg.obj;
					// msg.obj is read as the JSON text of one enterprise; a null parse result
					// shows the service-error toast instead of opening a screen.
					EnterpriseBean bean = JSONUtils.parseObject(result, EnterpriseBean.class);
					if (bean != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("bundle_entbean", bean);
						IntentUtils.startActivity(DoubleFollowlistActivity.this, EntMainActivity.class, bundle);
					} else {
						ToastUtil.makeText(DoubleFollowlistActivity.this,R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	private void initTest() {
		List<RiskBean> list = new ArrayList<RiskBean>();
		for (int i = 0; i < 10; i++) {
			RiskBean bean = new RiskBean();
			bean.setEntName("示例企业"+i);
			bean.setRiskLevel("风险点等级"+i);
			bean.setRiskName("风险点名称"+i);
			bean.setAccidentType("诱发事故类型"+i);
			bean.setWorkillType("诱发职业病类型"+i);
			list.add(bean);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Follow types map as follows: "01" opens hazard tabs with "hduuid", "03" opens the risk
		// view, and "02" fetches the enterprise; any other type does nothing. For example, type
		// "03" with UUID X passes risk_uuid=X and risk_type="0".
		FollowBean bean = (FollowBean) mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		if(bean.getFollowType().equals("01")){
			bundle.putString("hduuid",bean.getFollowUuid());
			IntentUtils.startActivity(this, HdViewTabActivity.class, bundle);
		} else if(bean.getFollowType().equals("03")){
			bundle.putString("risk_uuid",bean.getFollowUuid());
			bundle.putString("risk_type","0");
			IntentUtils.startActivity(this, RiskViewActivity.class, bundle);
		} else if(bean.getFollowType().equals("02")){
			// The enterprise screen needs a full EnterpriseBean, so the lookup runs first with no
			// dialog and reports back through mHandler under MESSAGE_ENTVIEW.
			AsyncEntView asyncEntView = new AsyncEntView(this, null, mHandler, MESSAGE_ENTVIEW, bean.getFollowUuid());
			asyncEntView.execute();
		}
	}

	private void initData() {
		// Only the first load shows a progress dialog; without a network, a toast appears and
		// nothing is requested.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
					R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/**
	 * The task gets the shared page cursor, list widget and adapter; dialog is null for refresh
	 * and paging loads.
	 */
	private void getList(Dialog dialog) {
		AsyncDoubleFollowList asyncDoubleFollowList = new AsyncDoubleFollowList(mPageUtils, this, mPull_refresh_list,
				dialog, mAdapter);
		asyncDoubleFollowList.execute();
	}

	/**
	 * 下拉刷新
	 * 
	 *
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Refresh starts again from page 1 without a progress dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	/**
	 * 上拉获取下一页
	 * 
	 *
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Each time the last row shows, the page advances and the next page is requested.
			mPageUtils.moveToNextPage();
			getList(null);
		}

	}

	private void initView() {

		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		// Created here so that initData's first getList call has a page cursor and adapter to pass
		// on.
		mPageUtils = new PageUtils();
		mAdapter = new DoubleFollowListAdapter(this);
		// The adapter and click listener go on the ListView wrapped by the pull-to-refresh widget.
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

}
