/*
 * Lets the user pick one enterprise from a paged, pull-to-refresh list and hands it back to the
 * calling screen as the activity result. Every load goes through getList, which gives
 * AsyncEcEntList the shared page state, the adapter and the three current filter values. Pulling
 * down resets to page 1, reaching the last row advances one page, and a result from the search
 * screen replaces the filters and reloads from page 1. Tapping a row finishes this screen with
 * RESULT_OK and the chosen bean.
 */
package com.zensalio.safetygovhn.ui.emergency;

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
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEcEntList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.EntListSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: <br>
 * 功能详细描述: 选择企业
 */
public class EcEditSelectEntActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int REQUEST_UPDATE = 200;
	private static final int REQUEST_SEARCH = 201;

	private PullToRefreshListView mPull_refresh_list;

	private EntListAdapter mAdapter;

	private PageUtils mPageUtils;

	private Button btn_search;

	private View rootView;

	/**
	 * These filters start empty and change only when the search screen returns RESULT_OK with
	 * data. Each later load, including refresh and paging, reuses the last values.
	 */
	private String mEntName = "";
	private String mBusiDistId = "";
	private String mBusiTypeCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_ent_list, null);
        setTitle(R.string.ent_list_titile);
        setContentView(rootView);

        // 初始化界面控件
        initView();

        // 获取数据
        initData();
	}

	private void initTest() {
	    List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
	    for(int i=0;i<10;i++){
	        EnterpriseBean bean = new EnterpriseBean();
	        bean.setEntName("示例企业"+i);
	        bean.setBusiTypeName("计算机危化行业测试"+i);
	        list.add(bean);
	    }
	    mAdapter.refreshData(list);
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, cast to int, is used as the index into the adapter.
		EnterpriseBean bean = mAdapter.getItem((int) id);
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The caller reads the chosen enterprise back under the "bundle_entbean" key.
		bundle.putSerializable("bundle_entbean", bean);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	/***
	 * 方法描述: 初始化数据<br>
	 * 功能详细描述:
	 */
	private void initData() {
		// This is the only load path that shows a progress dialog. The pull and paging listeners
		// call getList with a null dialog and rely on the list's own refresh indicator.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	private void getList(Dialog dialog) {
		// A new task is created on each call, because an AsyncTask instance can be executed only
		// once.
		AsyncEcEntList asyncEntList = new AsyncEcEntList(mPageUtils, this,
				mPull_refresh_list, dialog, mAdapter, mEntName, mBusiDistId,
				mBusiTypeCode);
		asyncEntList.execute();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button) rootView.findViewById(R.id.btn_search);

		// 创建分页工具
		mPageUtils = new PageUtils();
		mAdapter = new EntListAdapter(EcEditSelectEntActivity.this);

		btn_search.setOnClickListener(this);

		ListView actualListView = mPull_refresh_list.getRefreshableView();
		this.registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,
					EntListSearchActivity.class, REQUEST_SEARCH);
			break;

		default:
			break;
		}
	}

	/**
	 * 更新或搜索返回后，从第一页重新加载数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so the current page, filters and rows stay
        // as they were.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
            case REQUEST_UPDATE: {
                mPageUtils.setToPage(1);
                initData();
            }
                break;
            case REQUEST_SEARCH: {
                // The page is reset before the filters change, so the new search starts at page 1
                // rather than wherever scrolling had reached.
                mPageUtils.setToPage(1);
                if (data != null) {
                    // A key that is missing from the returned extras falls back to "", which
                    // clears that filter.
                    mEntName = data.getExtras().getString("entname", "");
                    mBusiDistId = data.getExtras().getString("busidistid", "");
                    mBusiTypeCode = data.getExtras().getString("busitypecode",
                            "");
                }
                initData();
            }
                break;
            default:
                break;
            }
        }
	}

	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down discards the paging position and refetches the first page with the
			// current filters.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The page is advanced before the fetch, so each time the last row becomes visible the
			// next page is requested.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
