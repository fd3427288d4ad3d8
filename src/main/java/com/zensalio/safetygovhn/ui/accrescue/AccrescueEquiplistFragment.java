/*
 * Lists emergency equipment with pull-to-refresh, paging and a search screen. onCreate inflates
 * the layout, wires the list, adapter and PageUtils, and starts the first fetch. Every fetch goes
 * through getList, which hands the shared page state, adapter, list view and current filters to an
 * AsyncEquipList task. Refresh resets to page 1, reaching the last item advances a page, and a
 * search result replaces the filters and reloads from page 1. Tapping a row opens the detail
 * screen, while subclasses provide the category code and default area id.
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
import com.zensalio.safetygovhn.adapter.AccrescueEquipListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEquipList;
import com.zensalio.safetygovhn.bean.EquipmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应急装备列表界面
 */
public abstract class AccrescueEquiplistFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Inflated once in onCreate and returned again by onCreateView, so the list and its adapter
	 * survive view recreation.
	 */
	private View rootView;
	/** 刷新列表 */
	private PullToRefreshListView mPull_refresh_list;
	/** 查询按钮 */
	private Button btn_search;
	/** 业务数据适配器 */
	private AccrescueEquipListAdapter mAdapter;

	/** 页面数据工具类 */
	private PageUtils mPageUtils;
	
	/**
	 * Search filters, empty until the search screen returns; they stay set for later refreshes and
	 * pages.
	 */
	private String mEquipName = "";
	private String mEquipTypeCode2 = "";
	private String mOwnTeam = "";
	
	/**
	 * Category sent with the last request; also forwarded to the detail screen on item click.
	 */
	private String mSource = "";
	
	/**
	 * Area filter; while it is empty, getList fills it from getBusiDistId.
	 */
	private String mBusiDistId = "";
	
	/**
	 * Key under which the detail screen reads the category.
	 */
	public static final String BUNDLE_SOURCE = "mSource";

	/** 请求码 */
	private static final int REQUEST_SEARCH = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hd_teamlist, null);
		initView();
		// initView must run first because the fetch needs mPageUtils, mAdapter and the list view.
		initData();
	}
	
	/**
	 * Puts ten sample records straight into the adapter without any network request.
	 */
	private void initTest(){
		List<EquipmentBean> list = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			EquipmentBean bean = new EquipmentBean();
			bean.setEquipName("装备名称"+i);
			bean.setEquipTypeName2("装备类别"+i);
			bean.setOwnTeam("所属队伍"+i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	private void initData(){
		// Only this path creates a progress dialog; refresh and paging call getList with a null
		// dialog.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	/**
	 * 
	* @Title: getList
	* @Description: TODO(查询列表数据)
	* @param @param dialog 控制对话框
	* @return void    返回类型
	* @throws
	 */
	private void getList(Dialog dialog){
		
		// Category is read from the subclass again on every request, including refresh and paging;
		// the area only while no area has been chosen on the search screen.
		mSource = getSourceCode();
		if ("".equals(mBusiDistId)) {
			mBusiDistId = getBusiDistId();
		}
		
		// The shared PageUtils, list view and adapter go to the task along with the five filters
		// in the order source, name, type code, team, area.
		AsyncEquipList asyncHdList = new AsyncEquipList(mPageUtils, getActivity(), mPull_refresh_list, dialog, mAdapter,mSource,mEquipName,mEquipTypeCode2,mOwnTeam,mBusiDistId);
		asyncHdList.execute();
	}

	/**
	 * 
	* @Title: initView
	* @Description: 初始化视图
	* @param @return void
	* @throws
	 */
	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		btn_search = (Button) rootView.findViewById(R.id.btn_search);

		mPageUtils = new PageUtils();
		mAdapter = new AccrescueEquipListAdapter(getActivity());

		btn_search.setOnClickListener(this);
		
		// The adapter and item listener are set on the inner ListView returned by
		// getRefreshableView, not on the pull-to-refresh wrapper.
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
	}

	 /**
     * 刷新监听器
     * 
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        	// 加载数据恢复到第一页
        	mPageUtils.setToPage(1);
            getList(null);
        }

    }

    /**
     * 
     * @ClassName: PullOnLastItemVisibleListener
     * @Description: 列表控件滑动到列表最后一项监听器
     *
     */
    private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Each time the end of the list becomes visible the page advances by one before
			// requesting, so repeated triggers request successive pages.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The record is looked up by the row id passed to the listener rather than by position.
		EquipmentBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		//装备信息的唯一身份标示
		bundle.putString("equipUuid", bean.getEquipUuid());
		// mSource holds the category from the most recent getList call.
		bundle.putString(BUNDLE_SOURCE, mSource);
		IntentUtils.startActivity(getActivity(), AccrescueEquipViewActivity.class,bundle);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// The result comes back through onActivityResult under REQUEST_SEARCH.
			IntentUtils.startActivityForResult(this, getActivity(), AccrescueEquipSearchActivity.class, REQUEST_SEARCH);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				if (null != data) {
					Bundle bundle = data.getExtras();
					// Missing keys become empty strings; an empty busiDistId makes getList fall
					// back to getBusiDistId, for example after a search that picks no area.
					mEquipName = bundle.getString("equipName", "");
					mEquipTypeCode2 = bundle.getString("equipTypeCode2", "");
					mOwnTeam = bundle.getString("ownTeam", "");
					mBusiDistId = bundle.getString("busiDistId", "");
					// Paging restarts at page 1 before the new filtered fetch, which shows a
					// progress dialog.
					mPageUtils.setToPage(1);
					initData();
				}
				break;
			}
		}
	}

	/**
	 * 这个方法只是为了让暂存在rootView的视图获得重新展现的机会，否则将不会再显示该视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view can have only one parent, so rootView is detached from any earlier container
		// before being returned again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
	
	/**
	 * 
	* @Title: getSourceCode
	* @Description: 获取类别code值
	* @param @return
	* @return String    返回类型
	* @throws
	 */
	public abstract String getSourceCode();
	
	/**
	 * 
	* @Title: getBusiDistId
	* @Description: 获取区域ID
	* @param @return
	* @return String    返回类型
	* @throws
	 */
	public abstract String getBusiDistId();
}
