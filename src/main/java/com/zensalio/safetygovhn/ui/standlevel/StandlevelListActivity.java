/*
 * Shows a paged, pull-to-refresh list of standardization level certificates, filtered by
 * enterprise name and license number. Paging works as in the other list screens: pull-down resets
 * mPageUtils to page 1, reaching the last row advances it, and each case starts a new
 * AsyncStandlevelList with both filters. The search button opens StandlevelSearchActivity for a
 * result. onActivityResult copies the returned filters, resets to page 1 and reloads with a
 * progress dialog. The filters stay in effect until the next accepted search.
 */
package com.zensalio.safetygovhn.ui.standlevel;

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
import com.zensalio.safetygovhn.adapter.StandlevelListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncStandlevelList;
import com.zensalio.safetygovhn.bean.StandLicenseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * @Description:安全生产行政主管部门标准等级证书列表
 */
public class StandlevelListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView;

    private Button btn_search;
    private PullToRefreshListView mPull_refresh_list;
    private StandlevelListAdapter mAdapter;

    private PageUtils mPageUtils;

    /**
     * Filters sent with every request; both start empty and change only in onActivityResult.
     */
    private String entName="";
    private String licenseNo="";

    /**
     * Request code that ties the search screen's result back to this screen in onActivityResult.
     */
    public static final int REQUEST_SEARCH = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses another list layout, which must contain pull_refresh_list and btn_search for
        // initView to work.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_dangersource_list, null);
        setTitle(R.string.sl_list_title);
        setContentView(rootView);
        initView();
        initData();
    }

    private void initData() {
        // When offline, no request is sent and the list keeps its current rows.
        if (NetworkUtils.checkNetState(this)) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
            getList(dialog);
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }

    public void initView() {
        mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
        mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

        mPageUtils = new PageUtils();
        mAdapter = new StandlevelListAdapter(this);
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);

        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
    }

    private void getList(Dialog dialog) {
        // Each call creates a new task, because an AsyncTask instance can run only once; a null
        // dialog means no progress dialog is shown.
        AsyncStandlevelList asyncEntAccidentList = new AsyncStandlevelList(mPageUtils, this, mPull_refresh_list, dialog, mAdapter, entName, licenseNo);
        asyncEntAccidentList.execute();
    }

    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            mPageUtils.setToPage(1);
            getList(null);
        }
    }

    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
        public void onLastItemVisible() {
            // The page is advanced before the task is built, so the task requests the next page.
            mPageUtils.moveToNextPage();
            getList(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, is used as the adapter index, relying on item ids matching item
        // indexes.
        StandLicenseBean bean = mAdapter.getItem((int) id);
        Bundle bundle = new Bundle();
        // The certificate uuid goes under key "slUuid", which StandlevelViewActivity must read.
        bundle.putSerializable("slUuid", bean.getSlUuid());
        IntentUtils.startActivity(this, StandlevelViewActivity.class, bundle);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_search:
        	IntentUtils.startActivityForResult(this, StandlevelSearchActivity.class, REQUEST_SEARCH);
        	break;
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from this request reloads; a back press returns RESULT_CANCELED, which
        // leaves the filters and list as they were.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
        	// If no data comes back, the old filters are kept but the list still reloads from page
        	// 1.
        	if(data!=null){
        		Bundle bundle = data.getExtras();
        		// The default "" keeps the filters non-null even if a key is missing.
        		entName = bundle.getString(StandlevelSearchActivity.BUNDLE_ENTNAME, "");
        		licenseNo = bundle.getString(StandlevelSearchActivity.BUNDLE_LICENSENO, "");
        	}
        	mPageUtils.setToPage(1);
        	initData();
        }
    }
	
}
