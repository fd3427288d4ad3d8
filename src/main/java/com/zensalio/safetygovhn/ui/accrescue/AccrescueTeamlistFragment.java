/*
 * Shows a pageable, filterable list of rescue teams whose request source and default district come
 * from a concrete subclass. onCreate inflates the layout once, wires the list and adapter in
 * initView, then initData checks the network and calls getList. getList starts an AsyncTeamList
 * built from the shared page state and the current filter fields. Pull-down, reaching the last
 * item and returning from the search screen all change the page state and call getList again.
 * Tapping a row opens the team detail screen.
 */
package com.zensalio.safetygovhn.ui.accrescue;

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
import com.zensalio.safetygovhn.adapter.AccrescueTeamListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncTeamList;
import com.zensalio.safetygovhn.bean.TeamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses choose which teams are listed: getSourceCode gives the request source, and
 * getBusiDistId gives the district used while the search screen has set none.
 */
public abstract class AccrescueTeamlistFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 用于携带参数的
	 */
	//营救
	public final static String BUNDLE_SOURCE = "mSource";//固定标识
	
	/**
	 * Inflated once in onCreate and handed back by every onCreateView call, so the list and its
	 * loaded data outlive view recreation.
	 */
	private View rootView;
	
	//查询条件查询
	private String mEntName = "";//企业名称
	/**
	 * Search filters start empty and are replaced only by a successful search result in
	 * onActivityResult.
	 */
	private String mTeamName = "";//队名称
	private String mteamTypeCode = "";//队伍类型
	private String mGoodDealAccTypeCode = "";//可处理事故类型
	/**
	 * An empty value here means no district is chosen, and getList then fills it from the
	 * subclass.
	 */
	private String mBusiDistId = "";//经济行业分布
	
	/**
	 * 营救来源
	 * 业务接口查询，现在提出来取
	 */
	private String mSource  = "";	
	
	/**
	 * The adapter and the page state are created in initView and passed to every AsyncTeamList, so
	 * all requests share one page counter and one data set.
	 */
	private AccrescueTeamListAdapter mAdapter;
	private PageUtils mPageUtils;

	private PullToRefreshListView mPull_refresh_list;
	private Button btn_search;
	
	/**
	 * Request code that onActivityResult matches to recognise the result of the search screen.
	 */
	private static final int REQUEST_SEARCH = 200; 
	
	/**
	 * 业务接口查询，开始取值
	 */
	public abstract String getSourceCode();
	public abstract String getBusiDistId();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating here with no parent lets onCreateView return the same view every time.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hd_teamlist, null);
		// initView must run before initData, because getList reads the page state, adapter and
		// list view that initView creates.
		initView();
		initData();
	}
	
	private void initTest(){
		List<TeamBean> list = new ArrayList<TeamBean>();
		for(int i = 0; i < 10; i++){
			TeamBean bean = new TeamBean();
			bean.setTeamName("示例单位"+i);
			bean.setTeamTypeName("示例单位"+i);
			bean.setCompanyName("示例单位"+i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	
	private void initData() {
		
		// Without a network connection no request is made; a toast is shown and the list stays as
		// it was.
		if(NetworkUtils.checkNetState(getActivity())){
			
			// Only this path creates a progress dialog; refresh and paging pass null instead.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), 
					R.string.progress_title,R.string.progress_message);
			
			getList(dialog);
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}	
	}

	private void getList(Dialog dialog) {
		
		// Source is read from the subclass on every call, just before the request is built; the
		// district id only while no district has been chosen on the search screen.
		mSource = getSourceCode();
		
		// Once filled from the subclass, the district stays set until a search result with an
		// empty busiDistId clears it. The next getList then takes the subclass default again.
		if ("".equals(mBusiDistId)) {
			mBusiDistId = getBusiDistId();
		}
		
		// The task receives the filter values as they are at this moment, so later changes to the
		// fields do not affect a request already started.
		AsyncTeamList asyncHdList = new AsyncTeamList(mPageUtils, getActivity(), mPull_refresh_list,
				dialog, mAdapter, mSource, 
				mEntName, mTeamName, mteamTypeCode, mGoodDealAccTypeCode, mBusiDistId);
		
		asyncHdList.execute();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		
		mPageUtils = new PageUtils();
		mAdapter = new AccrescueTeamListAdapter(getActivity());
		btn_search.setOnClickListener(this);
		
		// The wrapper holds an inner ListView; the adapter, item clicks and context menu must be
		// attached to that inner view.
		ListView actualListView = mPull_refresh_list.getRefreshableView();// 实际的list集合
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is found by the id cast to int, not by position, and only its teamId is passed
		// on under the key "teamId".
		TeamBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putString("teamId", bean.getTeamId());
		IntentUtils.startActivity(getActivity(), AccrescueTeamViewActivity.class, bundle);
	}
	

	/**
	 * 列表下拉刷新
	 * 
	 * 
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Going back to page 1 before the request makes a pull-down reload the list from the
			// start, with no progress dialog.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
	
	/**
	 * <p>列表默认情况下只能下拉，这个是监听向上拉，然后进行获取下一页
	 * 
	 * 
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The page counter moves forward before the request, so each time the last row becomes
			// visible the next page is asked for.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search://查询tab选择查询方式
			//跳转到查询选择界面
			Bundle bundle = new Bundle();
			// mSource holds the value set by the most recent getList call, and stays empty if none
			// has run.
			bundle.putString(BUNDLE_SOURCE,mSource);//传递业务接口查询
			IntentUtils.startActivityForResult(this, getActivity(), AccrescueTeamSearchActivity.class, REQUEST_SEARCH, bundle);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search leaves the filters, the page and the list unchanged.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// 搜索按条件筛选
			case REQUEST_SEARCH:
				if (data != null) {
					Bundle bundle = data.getExtras();

					// A key missing from the result becomes an empty string, which clears that
					// filter. An empty busiDistId brings back the subclass default district.
					mEntName = bundle.getString("entName", "");
					mTeamName = bundle.getString("teamName", "");
					mteamTypeCode = bundle.getString("teamTypeCode", "");
					mGoodDealAccTypeCode = bundle.getString("goodDealAccTypeCode", "");
					mBusiDistId = bundle.getString("busiDistId", "");

					// Filtered results start from the first page, and initData checks the network
					// again and shows the dialog.
					mPageUtils.setToPage(1);

					initData();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个any view has already 
		// been added to a parent报错
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		} 
		return rootView;
	}
}
