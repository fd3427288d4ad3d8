/*
 * Shows a paged, pull-to-refresh list of MSDS records that AsyncMSDSList fetches using the current
 * page in mPageUtils and two name filters. The filters start empty and are replaced when
 * MSDSSearchActivity returns a result. A new search or a pull-down resets to page 1, while
 * reaching the last row moves one page forward before fetching. Tapping a row starts
 * AsyncMSDSView, whose reply comes back through mHandler as a JSON string; it is parsed into an
 * MSDSBean, and the bean's file uuids are opened with FileCommon.msdspdfView. initHandler and
 * initView run before initData, so the handler, list, adapter and pager exist before the first
 * fetch.
 */
package com.zensalio.safetygovhn.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.zensalio.safetygovhn.adapter.MSDSListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncMSDSList;
import com.zensalio.safetygovhn.asynctask.AsyncMSDSView;
import com.zensalio.safetygovhn.bean.MSDSBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * MSDS列表
 */
public class MSDSListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Inflated once in onCreate; every view lookup in initView goes through it.
	 */
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	
	private Button btn_search;
	
	/**
	 * Passed when starting the search screen and checked again in onActivityResult, so only
	 * results from that screen change the filters.
	 */
	public static final int REQUEST_SEARCH = 100;
	
	/**
	 * Sent with every list request; they stay empty until a search result arrives.
	 */
	private String mMSDSChinaName = "",mMSDSOtherName = "";
	private PageUtils mPageUtils; //分页工具类
	private MSDSListAdapter mAdapter; //适配器
	
	/**
	 * 传递过来的字段
	 */
	public static final String BUNDLE_MSDSCHINANAME = "msdschinaname";
	/**
	 * Same strings as the keys MSDSSearchActivity writes into its result, which lets
	 * onActivityResult read them back.
	 */
	public static final String BUNDLE_MSDSOTHERNAME = "msdsothername";
	
	/**
	 * Created in initHandler from onCreate, so its messages are handled on the thread that created
	 * it; AsyncMSDSView posts the view reply here tagged MESSAGE_MSDSVIEW.
	 */
	private Handler mHandler;
	
	/**
	 * 返回接口都一样，区分不同的handler处理信息
	 */
	public static final int MESSAGE_MSDSVIEW = 101;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化页面
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_msds_list, null);
		setContentView(rootView);
		setTitle(R.string.st_msds_title);
		
		// The handler is built first so it already exists when a row click hands it to
		// AsyncMSDSView.
		initHandler();
		//初始化页面
		initView();
		//初始化数据
		initData();
	}

	/**
	 * Fills the adapter with ten local beans that carry only a Chinese name, numbered 0 to 9,
	 * without any network request.
	 */
	private void initTest(){
		List<MSDSBean> list = new ArrayList<MSDSBean>();
		for(int i = 0 ; i < 10 ; i++){
			MSDSBean bean = new MSDSBean();
			bean.setMSDSChinaName("MSDS测试" + i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		// Pull-down and last-row events both end in getList, but each first changes the page held
		// in mPageUtils.
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		//搜索
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		// The pager and adapter are created here and passed to every AsyncMSDSList, which reads
		// the page and fills the adapter.
		mPageUtils = new PageUtils();
		mAdapter = new MSDSListAdapter(this);
		// The wrapper holds the real ListView; the adapter and row clicks are attached to that
		// inner view.
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		// Without a network, only a toast is shown and no request is made, so the list stays
		// empty.
		if(NetworkUtils.checkNetState(this)){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
					R.string.progress_message);
			// Only this first load passes a progress dialog to the task; the later refreshes, page
			// loads and searches pass null.
			getList(dialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search://搜索
			// The answer comes back through onActivityResult with REQUEST_SEARCH.
			IntentUtils.startActivityForResult(this, MSDSSearchActivity.class,REQUEST_SEARCH);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled search, another request code, or a missing Intent leaves the filters and the
		// list unchanged.
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			// Missing keys fall back to "", so the filters sent with the next request are never
			// null.
			mMSDSChinaName = bundle.getString(BUNDLE_MSDSCHINANAME,"");
			mMSDSOtherName = bundle.getString(BUNDLE_MSDSOTHERNAME,"");
			// The filters have changed, so paging restarts at page 1 instead of continuing from
			// the old page number.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * 初始化handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only MESSAGE_MSDSVIEW is acted on; any other what value is ignored.
				switch (msg.what) {
				//MSDS文件查看
				case MESSAGE_MSDSVIEW:
					String result = (String) msg.obj;
					// If parsing gives no bean, a service-error toast is shown instead of opening
					// a file.
					MSDSBean bean = JSONUtils.parseObject(result, MSDSBean.class);
					if (bean != null) {
						FileCommon.msdspdfView(MSDSListActivity.this, bean.getFileUuids());
					} else {
						ToastUtil.makeText(MSDSListActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 获取列表
	 */
	private void getList(Dialog dialog){
		// A new task is built for every fetch, so each one captures the pager state and filters
		// current at that moment.
		AsyncMSDSList asyncEntList = new AsyncMSDSList(mPageUtils,this, mPull_refresh_list,dialog,mAdapter,mMSDSChinaName,mMSDSOtherName);
		asyncEntList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, cast to int, is used as the adapter index to look up the bean.
		MSDSBean bean = mAdapter.getItem((int)id);
		initMsdsFile(bean.getMSDSUuid());
	}
	
	/**
	 * 查看MSDS接口
	 */
	private void initMsdsFile(String msdsid){
		if(NetworkUtils.checkNetState(this)){
            Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncMSDSView asyncMSDSView = new AsyncMSDSView(MSDSListActivity.this,mHandler,MESSAGE_MSDSVIEW,dialog,msdsid);
			asyncMSDSView.execute();
        }else{
        	// When there is no network here, the toast uses app_serviceError, not the
        	// app_netnotexist message used in initData.
        	ToastUtil.makeText(this, R.string.app_serviceError);
        }
	}
	/**
	 * 下拉刷新监听
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down always reloads from page 1, whatever page was last loaded.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * 上拉加载监听
	 */
	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The page advances before the fetch; for example, after page 2 has loaded, reaching
			// the last row requests page 3.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
