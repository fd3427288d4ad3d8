package com.zensalio.safetygovhn.ui.licenseinfo;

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
import com.zensalio.safetygovhn.adapter.LicenseinfoListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncLicenseinfoTypeList;
import com.zensalio.safetygovhn.bean.LicenseInfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * @ClassName: LicenseinfoTypeListActivity 
 * @Description: 企业许可信息
 */
public class LicenseinfoTypeListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private View rootView;
	private Button btn_search;
	private PullToRefreshListView mPull_refresh_list;
	private LicenseinfoListAdapter mAdapter;
	private PageUtils mPageUtils;
	public static final int REQUEST_SEARCH = 100;
	
	private String entName = "";
	private String licenseNo = "";
	/**
	 * Fixed for the life of the screen once initBundle has run. Every request, including paging
	 * and refresh, sends it.
	 */
	private String type="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_dangersource_list, null);					
		setTitle(R.string.li_main_licenseinfo);	
		setContentView(rootView);
		initView();
		// Must run before initData, otherwise the first request goes out with type "" instead of
		// the caller's value.
		initBundle();
		initData();
	}

	
	private void initData() {
		if(NetworkUtils.checkNetState(this)){
			// A progress dialog appears only for loads started here. Gesture-driven loads pass
			// null.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(dialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
		
	}

	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing extras or a missing key leave type as "".
			type = bundle.getString("type", "");
		}
	}
	
	public void initView(){

		
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new LicenseinfoListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}
	
	/**
	 * @Title: getList 
	 * @Description: 请求数据
	 * @param dialog
	 * @return: void
	 */
	private void getList(Dialog dialog){
		// The pager's current page, the filters and the type are all read when this call is made,
		// so callers update mPageUtils before calling.
		AsyncLicenseinfoTypeList asyncEntAccidentList = new AsyncLicenseinfoTypeList(mPageUtils, this, mPull_refresh_list,dialog, mAdapter,entName,licenseNo,type);
		asyncEntAccidentList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Looks the bean up by the row id the list reports rather than by position.
		LicenseInfoBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putString("licUuid", bean.getLicUuid());
		IntentUtils.startActivity(this, LicenseinfoViewActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, LicenseinfoSearchActivity.class, REQUEST_SEARCH);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike LicenseinfoListActivity, this class has no onResume reload, so only this path and
		// the gestures reload after the first load.
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// Missing keys fall back to "". A null data keeps the old filters, but the list
				// still restarts at page 1.
				entName = bundle.getString(LicenseinfoSearchActivity.BUNDLE_ENTNAME, "");
				licenseNo = bundle.getString(LicenseinfoSearchActivity.BUNDLE_LICENSENO, "");
			}
			mPageUtils.setToPage(1);
			initData();
		}
	}

	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Refresh goes back to page 1 while keeping the type and the current filters.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Moves to the next page before fetching, so each time the last row shows, one more
			// page is requested.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
