/*
 * Lists the trainings of one enterprise in a paged pull-to-refresh list and lets the user narrow
 * it by name and date range. The enterprise id comes from the launching intent. Every load goes
 * through getList, which hands the page state, the list view, the adapter and the current filters
 * to AsyncEntTrainList. Pulling down resets to page 1 and reaching the bottom advances one page.
 * Filters returned from EntTrainListSearchActivity reset to page 1 and reload with a progress
 * dialog.
 */
package com.zensalio.safetygovhn.ui.ent;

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
import com.zensalio.safetygovhn.adapter.EntTrainListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntTrainList;
import com.zensalio.safetygovhn.bean.EntTrainBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 企业培训列表
 */
public class EntTrainListActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private Button btn_search;
	private EntTrainListAdapter mAdapter;
	private PageUtils mPageUtils;
	private String mEntid;							//企业id
	/**
	 * These filters are sent with every load and stay empty until a search result sets them.
	 */
	private String mTrainName = "";					//培训名称
	private String mStartTime = "";					//开始时间
	private String mEndTime = "";					//结束时间
	/**
	 * Request code that ties the search screen's result back to onActivityResult.
	 */
	public static final int REQUEST_RDCHECK_LIST_SEARCH = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_train_list, null);
		setTitle(R.string.ent_trainlist_title);
		setContentView(rootView);

		initView();
		// initView must run first, because initData uses the mPageUtils and mAdapter created
		// there.
		initBundle();
	}

	/**
	 * 读取传入的企业id并加载数据
	 */
	private void initBundle()
	{
		Bundle bundle = this.getIntent().getExtras();
		// Without extras nothing is loaded. A missing bundle_entuuid key gives an empty id.
		if (bundle != null)
		{
			mEntid = bundle.getString("bundle_entuuid","");
			initData();
		}
	}

	/**
	 * 初始化
	 */
	private void initView()
	{
		//初始化控件
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button) rootView.findViewById(R.id.btn_search);

		//初始化对象
		mPageUtils = new PageUtils();
		mAdapter = new EntTrainListAdapter(this);

		//设置监听
		btn_search.setOnClickListener(this);
		//设置适配器
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		if (NetworkUtils.checkNetState(EntTrainListActivity.this))
		{
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(EntTrainListActivity.this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		}
		else
		{
			ToastUtil.makeText(EntTrainListActivity.this, R.string.app_netnotexist);
		}
	}

	/**
	 * 获取培训数据
	 *
	 * @param dialog
	 */
	private void getList(Dialog dialog)
	{
		// One mPageUtils instance is shared by all loads, so the page set by each caller decides
		// which page is fetched.
		AsyncEntTrainList asyncEntTrainList = new AsyncEntTrainList(mPageUtils, this, mPull_refresh_list, dialog, mAdapter,mEntid, mTrainName, mStartTime, mEndTime);
		asyncEntTrainList.execute();
	}

	/**
	 * 界面事件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_search:
			{
				//进行查询
				IntentUtils.startActivityForResult(EntTrainListActivity.this, EntTrainListSearchActivity.class, REQUEST_RDCHECK_LIST_SEARCH);
			}
			break;
		}
	}

	/**
	 * 处理查询页面返回的条件
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    if (resultCode == RESULT_OK)
        {
            switch(requestCode)
            {
                case REQUEST_RDCHECK_LIST_SEARCH:
                {
                	//返回搜索结果
					Bundle bundle = data.getExtras();
					// These keys must match the ones EntTrainListSearchActivity puts in its result
					// bundle.
					if (bundle != null)
					{
						mTrainName = bundle.getString("trainName");
						mStartTime = bundle.getString("starttime");
						mEndTime = bundle.getString("endtime");
						// The page is reset before reloading so that new filters start from the
						// first page.
						mPageUtils.setToPage(1);
						initData();
					}
                }
                    break;
	    	}
	    }
	    // Called for every result, whether or not it was handled above.
	    super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 列表点击事件
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is used as the adapter index, so this relies on item ids
		// equalling item indexes.
		EntTrainBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("trainUuid",bean.getTrainUuid());
		IntentUtils.startActivity(this,EntTrainViewActivity.class,bundle);
	}

	/**
	 * 刷新
	 *
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
	{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView)
		{
			mPageUtils.setToPage(1);
			// A null dialog means this load runs without a progress dialog.
			getList(null);
		}
	}

	/**
	 * 到达底部
	 *
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener
	{
		@Override
		public void onLastItemVisible()
		{
			// The page is advanced before loading so that the following page is fetched.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
