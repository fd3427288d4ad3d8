/*
 * Shows the check items of one check as a paged pull-to-refresh list whose rows hold buttons that
 * open an item's reference basis or its photos. onCreate inflates the layout once, reads the check
 * id, builds the adapter with this fragment as its click listener, and loads behind a progress
 * dialog when the network is up. Pull-to-refresh resets pageUtils to page 1, and reaching the last
 * row advances it. Both start AsyncItemChkViewList again without a dialog, and that task is handed
 * pageUtils along with the pull list, adapter and check id.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ItemChkViewListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncItemChkViewList;
import com.zensalio.safetygovhn.bean.CheckItemBean;
import com.zensalio.safetygovhn.ui.itemcheck.CheckReferViewActivity;
import com.zensalio.safetygovhn.ui.itemcheck.PhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查项查看列表
 *
 */
public class RdcheckItemCheckViewFragment extends Fragment implements View.OnClickListener{

	private PullToRefreshListView mPull_refresh_list; // 刷新视图
	/**
	 * Passed into every AsyncItemChkViewList, so the refresh and load-more listeners decide which
	 * page counter state the task sees.
	 */
	private PageUtils pageUtils; // 列表页工具
	/**
	 * Inflated once and reused by onCreateView, so loaded items persist while the view is
	 * recreated.
	 */
	private View rootView;
	private ItemChkViewListAdapter mAdapter; // 适配器
	/**
	 * Null when there are no arguments, and empty if "checkuuid" is absent.
	 */
	private String mCheckUuid; //检查唯一主健
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_itemcheck_list, null);
		// initBundle and initView run before initData because the task needs mCheckUuid, pageUtils
		// and mAdapter.
		initBundle();
		initView();
		initData();
	}

	private void initBundle(){
		Bundle extras = getArguments();
		if(extras != null){
			mCheckUuid = extras.getString("checkuuid","");
		}
	}
	
	private void initView() {
		pageUtils = new PageUtils();
		// This fragment is the adapter's click listener, so row buttons that use it arrive in
		// onClick.
		mAdapter = new ItemChkViewListAdapter(getActivity(),this);
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		// Unlike the other lists, no item click listener is set; only the row buttons react.
		actualListView.setAdapter(mAdapter);
	}

	private void initData() {
		// Offline, only a toast is shown and no task runs.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),R.string.progress_title,R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(),R.string.app_netnotexist);
		}
	}
	
	/**
	 * dialog is null for refresh and paging, so those loads show no progress dialog.
	 */
	private void getList(Dialog dialog) {
		AsyncItemChkViewList asyncItemChkViewList = new AsyncItemChkViewList(pageUtils,getActivity(),mPull_refresh_list,dialog, mAdapter,mCheckUuid);
		asyncItemChkViewList.execute();
	}
	/**
	 * Fills the adapter with ten identical sample items that differ only in their reference basis
	 * text, numbered by i.
	 */
	private void initTest(){
		List<CheckItemBean> list = new ArrayList<CheckItemBean>();
		for(int i=0;i<10;i++){
			CheckItemBean bean = new CheckItemBean();
			bean.setItemResultUuid("12222222");
			bean.setHdUuid("22222");
			bean.setStandard("排查标准排查标准排查标准排查标准排查标准排查标准排查标准排查标准排查标准... ...排查标准排查标准排查标准排查标准排查标准排查标准排查标准排查标准排查");
			bean.setCheckResult("1");
			bean.setIsMustCheck("0");
			bean.setAccording("参考依据"+i);
			bean.setImgUuids("asdasdasdasd");
			bean.setHdDesc("隐患描述878979");
			bean.setRectDeadline("20170509");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// rootView may still sit in an earlier container, and a view can have only one parent, so
		// it is detached first; that parent's other children stay.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null)
			perentView.removeView(rootView);
		return rootView;
	}
	
	private final class PullOnLastItemVisibleListener implements
	PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// Moves pageUtils forward one page before the load, so the task sees the new page.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}

	private final class PullOnRefreshListener implements
	PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Back to page 1, so a pull reloads from the first page.
			pageUtils.setToPage(1);
			getList(null);
		}
	}
	@Override
	public void onClick(View v) {
		// The clicked view must carry its row index under R.id.tag_first. The tag text is parsed,
		// so a tag of "2" selects the adapter's third item, and a missing or non-numeric tag
		// throws.
		int position=Integer.parseInt(v.getTag(R.id.tag_first).toString());
		CheckItemBean mbean = mAdapter.getItem(position);
		switch (v.getId()) {
		// Opens the reference viewer with the item's basis text under "refer".
		case R.id.ib_refer:// 参考依据
			Bundle bundle_refer = new Bundle();
			bundle_refer.putString("refer", mbean.getAccording());
			IntentUtils.startActivity(getActivity(), CheckReferViewActivity.class, bundle_refer);
			break;
		// The label and the count open the same photo viewer, with the item's image ids under
		// "bundle_img" and the row index under "bundle".
		case R.id.tv_check_photonum_lable:// 图片预览
			Bundle bundle1 = new Bundle();
			bundle1.putString("bundle_img", mbean.getImgUuids());
			bundle1.putInt("bundle", position);
			IntentUtils.startActivity(getActivity(),PhotoActivity.class, bundle1);
			break;
		case R.id.tv_check_photonum:// 图片预览
			Bundle bundle = new Bundle();
			bundle.putString("bundle_img", mbean.getImgUuids());
			bundle.putInt("bundle", position);
			IntentUtils.startActivity(getActivity(),PhotoActivity.class, bundle);
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}

}
