/*
 * Fragment version of the construction-licence list. It loads through AsyncConstructTypeList, with
 * paging, pull-to-refresh and row taps that open ConstructViewActivity. The whole view is built
 * and the first load started in onCreate. onCreateView only hands back that cached view, so the
 * list and its pages survive view recreation. The search button opens LicenseinfoSearchActivity. A
 * RESULT_OK reply updates only the unit-name filter and reloads from page 1.
 */
package com.zensalio.safetygovhn.ui.licenseinfo;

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
import com.zensalio.safetygovhn.adapter.ConstructListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncConstructTypeList;
import com.zensalio.safetygovhn.bean.ConstructBean;

/**
 * 各种施工许可证列表
 */
public class ConstructTypeListFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Request code that onActivityResult checks for the search reply.
	 */
	public static final int REQUEST_SEARCH = 100;
	private View rootView;
	/**
	 * 下拉刷新控件
	 */
	private PullToRefreshListView mPull_refresh_list;
	/**
	 * 分页工具类
	 */
	private PageUtils mPageUtils;
	/**
	 * 列表适配器
	 */
	private ConstructListAdapter mAdapter;
	
	private Button btn_search;
	
	/**
	 * 搜索条件
	 */
	private String entName="";
	/**
	 * Only entName is updated from a search result. conName and conNo keep their empty values but
	 * are still passed to every AsyncConstructTypeList.
	 */
	private String conName="";
	private String conNo="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent so the view is not attached to any container. onCreateView
		// later returns this same instance.
		rootView=LayoutInflater.from(getActivity()).inflate(R.layout.activity_ent_dangersource_list, null);
		initView();
		// getActivity() is usable here because onCreate runs after the fragment is attached. The
		// load starts before any view is shown.
		initData();
	}
	
	private void initData(){
		// Only this first load checks the network and shows a dialog. Later reloads pass null and
		// skip both.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),
					R.string.progress_title,R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	/**
	 * 初始化布局
	 */
	public void initView(){
		// 下拉刷新配置
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter=new ConstructListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
		//搜索按钮
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
	}

	/**
	 * 下拉刷新，从第一页重新加载
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull always restarts at page 1 with the current filters.
			mPageUtils.setToPage(1);
			getList(null);
		}

	}

	/**
	 * 滑到最后一项时加载下一页
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// The page is advanced before fetching, so each time the end is reached the next page
			// number is requested.
			mPageUtils.moveToNextPage();
			getList(null);
		}

	}	
	
	/**
	 * 异步获取列表数据
	 */
	private void getList(Dialog dialog){
		// The hosting activity is passed as the context for the task and adapter work.
		AsyncConstructTypeList asyncEntAccidentList = new AsyncConstructTypeList(
				mPageUtils, getActivity(), mPull_refresh_list,dialog, mAdapter,entName,conName,conNo);
		asyncEntAccidentList.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The bean is taken by row id cast to int. Only its conUuid goes to the detail screen.
		ConstructBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("conUuid", bean.getConUuid());
		IntentUtils.startActivity(getActivity(), ConstructViewActivity.class, bundle);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search: // 搜索按钮
			IntentUtils.startActivityForResult(getActivity(),LicenseinfoSearchActivity.class, REQUEST_SEARCH);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, or any other request code, leaves the filters and list
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				// data must be non-null when the result is RESULT_OK, since getExtras is called on
				// it directly.
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// 搜索条件 - 单位名称
					entName = bundle.getString("entName", "");
					// The page is reset first so filtered results replace scrolling progress. This
					// reload has no network check or dialog.
					mPageUtils.setToPage(1);
					getList(null);
				}
				break;
			}
		}
		// The base class is called after the filter is applied, for every result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// rootView survives across onCreateView calls. A View can have only one parent, and
		// returning one still attached throws IllegalStateException, so it is detached from the
		// old container first.
		ViewGroup perentView=(ViewGroup) rootView.getParent();
		if(perentView!=null){
			perentView.removeView(rootView);
		}
		return rootView;
	}

}
