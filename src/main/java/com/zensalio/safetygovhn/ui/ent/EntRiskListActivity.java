/*
 * Lists risk points page by page, either for one enterprise when an enterprise uuid arrives in the
 * intent, or with no enterprise filter otherwise. AsyncEntRiskList does each load, using the
 * shared PageUtils cursor, the adapter, the pull view and the current name, uuid and level
 * filters. Pulling down resets to page 1, and reaching the last row advances one page. The search
 * button opens EntRiskListSearchActivity, whose result replaces the name and level filters and
 * reloads from page 1. Tapping a row opens that risk's detail view.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.RiskListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntRiskList;
import com.zensalio.safetygovhn.bean.RiskBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.risk.RiskViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 企业双重预防机制
 */
public class EntRiskListActivity extends BaseFragmentActivity implements OnClickListener, OnItemClickListener {

	/**
	 * Filled by AsyncEntRiskList; its mode "0" is set in initView.
	 */
	private RiskListAdapter mAdapter;
	
	private PullToRefreshListView mPull_refresh_list;
	
	private PageUtils mPageUtils;
	
	private View rootView;
	
	private Button btn_search;
	
	
	/**
	 * Name and level filters start empty and change only through a successful search result.
	 */
	private String mRiskName = "";
	
	private String mEntUuid = "";
	
	private String mRiskLevel = "";
	
	/**
	 * Request code that lets onActivityResult recognise the search screen's reply.
	 */
	private static final int REQUEST_SEARCH = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = LayoutInflater.from(this).inflate(R.layout.activity_entrisk_list, null);
		
		// The bundle is read before the title is chosen, because the title depends on whether an
		// enterprise uuid was supplied.
		initBundle();
		
		if(StringUtils.isNotBlank(mEntUuid)){
			setTitle(R.string.risk_entlist_title_two);
		}else{
			setTitle(R.string.risk_entlist_title);
		}
		
		setContentView(rootView);

		// initView creates mPageUtils, mAdapter and the pull view, so it must run before initData
		// passes them to the task.
		initView();
		
		initData();
	}

	
	private void initTest(){
		List<RiskBean> list = new ArrayList<RiskBean>();
		
		for (int i = 0; i < 10; i++) {
			RiskBean bean = new RiskBean();
		
			bean.setEntName("示例企业" + i);
			bean.setRiskLevel("风险点等级" + i);
			bean.setRiskName("风险点名称" + i);
			bean.setAccidentType("诱发事故类型" + i);
			bean.setWorkillType("诱发职业病类型" + i);
		
			list.add(bean);
		}
		
		mAdapter.refreshData(list);
	}
	
	
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null) {
			// A missing key falls back to "", so mEntUuid is never null.
			mEntUuid = bundle.getString("bundle_entuuid","");
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is used as the adapter index, so this relies on the
		// adapter returning data indexes as item ids.
		RiskBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
	    bundle.putString("risk_uuid", bean.getRiskUuid());
        bundle.putString("risk_type", "0");
        IntentUtils.startActivity(this, RiskViewActivity.class, bundle);
	}
	/**
	 * 获取企业双重预防机制列表
	 */
	private void initData() {
		
		if (NetworkUtils.checkNetState(this)) {

			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);

		    getList(dialog);
			
		}else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	private void getList(Dialog dialog){
		
		// Every load goes through here with whatever page PageUtils currently holds, so callers
		// set the page first.
		AsyncEntRiskList asyncRiskList = new AsyncEntRiskList(mPageUtils, this, mPull_refresh_list,dialog, mAdapter,mRiskName,mEntUuid,mRiskLevel);
		
		asyncRiskList.execute();
	}

	private void initView() {

		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);

		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());

		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		mPageUtils = new PageUtils();

		mAdapter = new RiskListAdapter(this,"0");

		btn_search.setOnClickListener(this);

		ListView actualListView = mPull_refresh_list.getRefreshableView();

		registerForContextMenu(actualListView);

		actualListView.setAdapter(mAdapter);

		actualListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			
			IntentUtils.startActivityForResult(this, EntRiskListSearchActivity.class, REQUEST_SEARCH);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				// The page resets before any new filter is applied, so the filtered list starts at
				// page 1.
				mPageUtils.setToPage(1);
				
				// Without result data, the previous name and level filters are kept and the list
				// simply reloads.
				if(data !=null){
					Bundle bundle = data.getExtras();
					
					mRiskName = bundle.getString(EntRiskListSearchActivity.BUNDLE_RISKNAME, "");
					
					mRiskLevel = bundle.getString(EntRiskListSearchActivity.BUNDLE_RISKTYPECODE,"");
					
				}
				
				initData();
				
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Advances the page and fetches it, with no network check and no progress dialog.
	 */
	private final class PullOnLastItemVisibleListener implements OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			mPageUtils.moveToNextPage();
			
			getList(null);
		}
	}

	/**
	 * Pull-to-refresh reloads page 1 with the current filters, also without a progress dialog.
	 */
	private final class PullOnRefreshListener implements OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			mPageUtils.setToPage(1);
			getList(null);
			
		}
	}
}
