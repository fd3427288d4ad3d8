/*
 * Offline home screen: builds a four-item grid from paired string and image arrays and opens the
 * matching offline activity when an item is tapped. Each item is tagged with its string resource
 * id, which the click listener switches on. The pull view is set to pull from the start only while
 * ENABLE_PULL_REFRESH is true, otherwise it is disabled. After a save, onSaveSuccess returns to
 * HomeActivity2 and finishes the hosting activity.
 */
package com.zensalio.safetygovhn.ui.home2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.check.CheckEditOfflineActivity;
import com.zensalio.safetygovhn.ui.check.CheckListOfflineActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckEditEndFragment;
import com.zensalio.safetygovhn.ui.ent.EntEditOfflineActivity;
import com.zensalio.safetygovhn.ui.ent.EntListOfflineActivity;
import com.zensalio.safetygovhn.ui.home.HomeBaseFragment;

import java.util.ArrayList;

/**
 * 离线版首页
 */
public class IndexOfflineFragment extends HomeBaseFragment implements
		CommonCheckEditEndFragment.SaveClickListener{

	public static final String BUNDLE_UNDONETASKCOUNTXK = "undoneTaskCountxk";
	public static final String BUNDLE_UNDONETASKCOUNTZF = "undoneTaskCountzf";
	public static final String BUNDLE_PROUNDOTASKCOUNT = "proUndoTaskCount";
	public static final String BUNDLE_ACCRESPRO_UNDOTASK_COUNT = "accresproUndoTaskCount"; 
	/**
	 * As a compile-time constant, it fixes the pull mode chosen in initView.
	 */
	private static final boolean ENABLE_PULL_REFRESH = true; //控制刷新功能是否可用

	private IndexGridView gridview;
	private IndexGridViewAdapter adapter;
	private PullToRefreshScrollView pull_view;

	public int undoneTaskCountxk;
	public int undoneTaskCountzf;
	public int proUndoTaskCount;
	public int accresUndoTaskCount;
	public ArrayList<GridViewBean> list;

	/**
	 * Parallel to gridImages by index; the loop runs over gridImages' length, so this array must
	 * be at least as long.
	 */
	private int[] gridStrings = {R.string.offline_index_entadd, R.string.offline_index_enlist,
			R.string.offline_index_checkadd, R.string.offline_index_checklist
	};
	private int[] gridImages = {R.drawable.index2_gridview_my,R.drawable.index2_gridview_license,
			R.drawable.index2_gridview_law,R.drawable.index2_gridview_dangersource
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateParent(savedInstanceState, R.layout.fragment_index_offline);
		initView();
	}

	private void initView(){
		gridview = (IndexGridView) rootView.findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(getActivity(), false);
		gridview.setAdapter(adapter);
		list = new ArrayList<GridViewBean>();
		int len = gridImages.length;
		for(int i=0; i < len ; i++){
			// Only a positive id is resolved to text; any other value gets an empty label.
			String s = gridStrings[i]>0?getString(gridStrings[i]):"";
			// The string id is kept as the tag, so renaming a label keeps its click target as long
			// as the id stays the same.
			GridViewBean bean = new GridViewBean(gridImages[i],s,gridStrings[i]);
			list.add(bean);
		}
		adapter.refreshData(list);
		gridview.setOnItemClickListener(oicl1);
		
		pull_view = (PullToRefreshScrollView)rootView.findViewById(R.id.pull_view);
		if(ENABLE_PULL_REFRESH){
			pull_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		
	}
	
	
	
	
	AdapterView.OnItemClickListener  oicl1 = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The item comes from the adapter, which holds the same list built in initView.
			GridViewBean bean = (GridViewBean)adapter.getItem(position);
			// A tag matching none of the four cases does nothing.
			switch(bean.tag){
			//企业新增
			case R.string.offline_index_entadd:
				IntentUtils.startActivity(getActivity(), EntEditOfflineActivity.class);
				break;			
			//企业列表（离线）
			case R.string.offline_index_enlist:
				IntentUtils.startActivity(getActivity(), EntListOfflineActivity.class);
				break;			
			//检查新增（离线）
			case R.string.offline_index_checkadd:
				IntentUtils.startActivity(getActivity(), CheckEditOfflineActivity.class);
				break;			
			//检查列表（离线）
			case R.string.offline_index_checklist:
				IntentUtils.startActivity(getActivity(), CheckListOfflineActivity.class);
				break;			
			}
		}
		
	};
	
	
	
	@Override
	public void onActionLeftClick() {
	}
	@Override
	public void onActionRightClick() {
	}
	@Override
	protected int getActionLeftIcon() {
		return -1;
	}
	@Override
	protected int getActionRightMenuId() {	
		return -1;
	}
	/**
	 * 保存成功后的回调方法
     */
	@Override
	public void onSaveSuccess() {
		//跳转到HomeActivity2
		int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP,Intent.FLAG_ACTIVITY_SINGLE_TOP};
		// With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity2 on the back stack is reused and
		// the activities above it are removed, rather than a new copy being created.
		IntentUtils.startActivityAddFlags(getActivity(), HomeActivity2.class,flags);//进入主页
    	// The hosting activity is finished too, so back does not return to it.
    	getActivity().finish();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

}
