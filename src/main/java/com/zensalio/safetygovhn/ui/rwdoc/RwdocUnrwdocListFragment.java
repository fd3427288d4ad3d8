/*
 * Shows a paged, filterable list of documents loaded by AsyncRwdocUnrwdocList and opens the task
 * order editor for a tapped row. getList passes the four filter fields, the shared PageUtils and
 * the adapter to each new task. initData reloads from page 1 with a progress dialog, and
 * pull-to-refresh does the same without a dialog. Reaching the last row advances one page without
 * a dialog. An OK result from the search screen replaces the filters and reloads, and an OK result
 * from the editor just reloads.
 */
package com.zensalio.safetygovhn.ui.rwdoc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zensalio.safetygovhn.adapter.RwdocUnrwdoclistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncRwdocUnrwdocList;
import com.zensalio.safetygovhn.bean.DocumentBean;

/**
 * 
 *未任务单列表
 */
public class RwdocUnrwdocListFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	/**
	 * Request codes that onActivityResult uses to tell a returning search screen from a returning
	 * editor.
	 */
	private static final int REQUEST_SEARCH = 200;  //查询请求
	private static final int REQUEST_REFRESH = 201;  //刷新界面
	
	private View rootView;  //当前页
	private RwdocUnrwdoclistAdapter mAdapter;

	/**控件 */
	private Button btn_search;
	private PullToRefreshListView mPull_refresh_list;
	
	/**
	 * Shared with every list task; initData and pull-to-refresh set it back to page 1, and the
	 * last-item listener moves it forward.
	 */
	private PageUtils mPageUtils;  //页面信息

	private Dialog mDialog;  //等待页面
	
	/**
	 * The filters start empty, so the first load asks for an unfiltered list; they change only on
	 * an OK search result.
	 */
	private String mDocFullNo = "";
	private String mEntName = "";
	private String mReviewDeadlineS  = "";
	private String mReviewDeadlineE  = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated once so onCreateView can return the same view each time; initView must run
		// before initData, which uses mPageUtils and, through getList, the adapter.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rwdoc_unrwdoclist, null);

		initView();
		
		initData();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		
		mDialog = null;
	}
	
	/**
	 * 
	 * 初始化数据
	 */
	private void initData() {
		// Without a network nothing is requested, and the list keeps its current contents.
		if(NetworkUtils.checkNetState(getActivity())) {
			mPageUtils.setToPage(1);   //回到第一页
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
	        getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());

		/**控件 */
        btn_search = (Button) rootView.findViewById(R.id.btn_search);

        mPageUtils = new PageUtils();
        
		mAdapter = new RwdocUnrwdoclistAdapter(getActivity());

		/**控件监控添加 */
        btn_search.setOnClickListener(this);
		
		// 获取列表控件
        ListView actualListView = mPull_refresh_list.getRefreshableView();
        //监听上下文菜单(Context Menu)的触发
		registerForContextMenu(actualListView);
		// The adapter is attached here and filled by the list task, which receives it in getList.
		actualListView.setAdapter(mAdapter);
		// 设置条目单击事件
		actualListView.setOnItemClickListener(this);
	}
	
	/**
	 * 检验其他界面返回Bundle
	 * 
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results leave the filters and the list unchanged.
		if (Activity.RESULT_OK == resultCode) {
			// 活动结果
			switch (requestCode) {
			case REQUEST_SEARCH:
				
				if (data != null) {
					Bundle bundle = data.getExtras();
					// A missing key becomes "", which clears that filter; all four are replaced
					// together before the reload from page 1.
					mEntName = bundle.getString("entname","");
					mDocFullNo = bundle.getString("docfullno","");
					mReviewDeadlineS = bundle.getString("reviewdeadlines","");
					mReviewDeadlineE = bundle.getString("reviewdeadlinee","");
					
		            initData();
				}
				break;
			case REQUEST_REFRESH: 
			    // Reached when the editor returns OK; the list reloads from page 1 so changes made
			    // there show up.
			    initData();   //刷新页面
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	    //fragment已经有parent的异常的解决方法  
        ViewGroup perentView = (ViewGroup) rootView.getParent();  
        // The cached view may still sit in an earlier container, and a View can have only one
        // parent.
        if (perentView != null) {  
            perentView.removeView(rootView);  
        } 
		return rootView;
	}
	
	/**
	 * 请求列表数据
	 * @param progressdialog 等待对话框
	 */
	private void getList(Dialog progressdialog) {
        //下列异步类中Dialog若为空不再显示(下拉刷新 上拉刷新)
		AsyncRwdocUnrwdocList asyncRwdocUnrwdocList = new AsyncRwdocUnrwdocList(getActivity(),mPull_refresh_list, mPageUtils, 
				progressdialog, mAdapter, mDocFullNo,mEntName,mReviewDeadlineS,mReviewDeadlineE);
		// Each call builds a new task from the current filter strings and page state, so filters
		// changed later do not alter a task already created.
		asyncRwdocUnrwdocList.execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:  //查询
			//创建Intent打开另一个activity，并回传返回值给本activity
			IntentUtils.startActivityForResult(this, getActivity(),RwdocUnrwdocListSearchActivity.class, REQUEST_SEARCH); 
			break;
			
		default :
			break;
		}
	}
	
	/**
	 * 列表点击事件,查看详细信息
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The row is looked up by the id argument cast to int, not by position.
		DocumentBean bean = mAdapter.getItem((int) id);
        Bundle bundle = new Bundle();
        bundle.putString("docuuid",bean.getDocUuid());
        bundle.putString("remark1",bean.getRemark1());
        bundle.putString("doctype",bean.getDocTypeCode());
		// The editor gets the document UUID, remark1 and type code; when it returns RESULT_OK,
		// REQUEST_REFRESH reloads the list.
		IntentUtils.startActivityForResult(this,getActivity(), RwdocRwdocEditTabActivity.class,REQUEST_REFRESH,bundle);
	}
	
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
        @Override
        public void onLastItemVisible() {
            // Advances one page and fetches it without a dialog, e.g. page 2 after the first load.
            mPageUtils.moveToNextPage();
            getList(null);
        }
	}

	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-to-refresh restarts at page 1 like initData but passes no dialog.
			mPageUtils.setToPage(1);   //回到第一页
			getList(null);
		}
	}
}
