/*
 * Lists the illegal-act records (IllegalBean) of one check, with pull-to-refresh and load-more,
 * and opens a record's text on tap. onCreate inflates the layout once, reads the check id, wires
 * the list and adapter, and starts AsyncCheckIllegalist behind a progress dialog when the network
 * is up. The pull and last-row listeners set or advance the page counter and start the task again
 * with a null dialog. Those reloads skip the network check. The task receives the pull list,
 * dialog, adapter and check id.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckIllegaListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCheckIllegalist;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.ui.check.IllegalViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  违法记录列表
 *   
 */
public class RdcheckIllegaListFragment extends Fragment implements
AdapterView.OnItemClickListener{

	
	/**
	 * Built once in onCreate and returned by each onCreateView, so the adapter and loaded rows
	 * survive view recreation.
	 */
	private View rootView;
	private PageUtils mPageUtils; // 页码工具
	private CheckIllegaListAdapter mAdapter; // 适配器
	private PullToRefreshListView mPull_refresh_list; // 刷新视图
	/**
	 * Null without arguments; empty if the "checkuuid" key is missing.
	 */
	private String mCheckUuid;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the hazard-list layout; only R.id.pull_refresh_list is looked up in it.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rdcheck_hd_list, null);
		// Order matters: the check id and adapter must exist before initData hands them to the
		// task.
		initBundle();
		initView();
		initData();
	}
	
	private void initBundle(){
    	Bundle bundle = getArguments();
    	if(bundle!=null){
    		mCheckUuid = bundle.getString("checkuuid", "");
    	}
	}
	
	/**
	 * Builds ten sample HdangerBean rows, numbered by i, in a local list.
	 */
	private void initTest(){
		List<HdangerBean> list = new ArrayList<HdangerBean>();
		for(int i=0;i<10;i++){
			HdangerBean bean = new HdangerBean();
			bean.setEntName("某某示例企业"+i);
			bean.setHdDesc("计算机危化行业测试"+i);
			bean.setRectTypeName("限期整改");
			bean.setCheckDate("2017060"+i);
			bean.setCheckerName("张三");
			list.add(bean);
		}
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new CheckIllegaListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		// The context menu and the item clicks are attached to the inner ListView that the pull
		// wrapper holds.
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	private void initData() {
		// Offline, only a toast is shown and nothing is loaded.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(getActivity(),R.string.app_netnotexist);
		}
	}

	/**
	 * A null dialog, as passed by both listeners, means the load runs without a progress dialog.
	 */
	private void getList(Dialog dialog) {
		AsyncCheckIllegalist asyncCheckIllegalist = new AsyncCheckIllegalist(
				getActivity(),mPull_refresh_list,dialog, mAdapter,mCheckUuid);
		asyncCheckIllegalist.execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long position) {
		// The row id argument, named position here, is cast to int and used as the adapter index.
		IllegalBean bean = mAdapter.getItem((int)position);
		Bundle bundle = new Bundle();
		// The viewer is given the record's description and rule text itself rather than an id.
		bundle.putString("illegaldesc", bean.getIllegalDesc());//描述
		bundle.putString("illegalrule", bean.getCheckRule());//法律依据
		IntentUtils.startActivity(getActivity(),IllegalViewActivity.class,bundle);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// rootView is reused across view recreation, so it is detached from any previous parent,
		// leaving that parent's other children in place.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null)
			perentView.removeView(rootView);
		return rootView;
	}
	
	// 下拉刷新监听器
	private final class PullOnRefreshListener implements
	PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resets to page 1 so a pull reloads from the first page.
			mPageUtils.setToPage(1);
			getList(null);
		}
	}

	// 列表滚动加载监听器
	private final class PullOnLastItemVisibleListener implements
	PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Moves one page forward when the last row shows, then reloads without a dialog.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
}
