/*
 * Shows one training record's professor list: a title row above a plain list whose adapter is
 * filled by an asynchronous task. The view is built once in onCreate, the record is read from the
 * "profession_bean" argument, and the list is requested only when that record is present and the
 * network is reachable. onCreateView only hands back the cached view, so the fragment's layout is
 * not rebuilt on each view creation.
 */
package com.zensalio.safetygovhn.ui.profession;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ProfessorListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncProfessionProfessorListView;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.ui.license.util.ListViewUtil;

/**
 * 职业高级培训
 */
public class ProfessionFragment extends Fragment {
	
	/**
	 * Built in onCreate and reused by every onCreateView call.
	 */
	private View rootView;// 缓存View

	private ListView listView;// 列表
	private ProfessorListAdapter itemAdapter;// 列表适配器
	
	private ProfessionBean mBean;// 审批对象

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because getList hands itemAdapter to the async task and would
		// otherwise pass null.
		initView();
		initBundle();
		initData();
	}

	private void initView() {
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);
		View v_title = LayoutInflater.from(getActivity()).inflate(R.layout.process_node_head, null);
		TextView tv_name = (TextView)v_title.findViewById(R.id.tv_name);
		tv_name.setText(R.string.profesapprove_profes_title);
		
		// The ListViewUtil is created in code and placed under the title inside a vertical
		// LinearLayout, not inflated from XML.
		listView = new ListViewUtil(getActivity());
		// A transparent drawable with zero height hides row dividers, and the transparent selector
		// hides the press highlight.
		Drawable drawable = getResources().getDrawable(android.R.color.transparent);
		listView.setDivider(drawable);
		listView.setDividerHeight(0);
		listView.setSelector(getResources().getDrawable(android.R.color.transparent));
		ll.addView(v_title);
		ll.addView(listView);
		rootView = ll;
		itemAdapter = new ProfessorListAdapter(getActivity());
		listView.setAdapter(itemAdapter);
		
    }
	
	private void initBundle(){
		Bundle bundle = getArguments();
		if(bundle != null){
			mBean = (ProfessionBean)bundle.getSerializable("profession_bean");
		}else{
			// Without arguments there is no record to show, so the hosting activity is closed.
			getActivity().finish();
		}
	}
	
	private void initData() {
    	// Covers a missing or null "profession_bean" extra; the list then stays empty.
    	if(mBean == null){
    		return;
    	}
    	if(NetworkUtils.checkNetState(getActivity())){
    		getList();
    	}else{
    		ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
    	}
    }
	
	/**
	 * 获取列表数据(异步)
	 */
	private void getList(){
		if(NetworkUtils.checkNetState(getActivity())){
			// The task is keyed by the record's active id and fills itemAdapter directly, so no
			// result comes back to this fragment.
			AsyncProfessionProfessorListView approveListView = new AsyncProfessionProfessorListView(getActivity(),itemAdapter,mBean.getActiveId());
			approveListView.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	/**
	 * Returns the view built in onCreate instead of inflating a new one.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A View can have only one parent, so the cached rootView is detached from its old
		// container before it is returned.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

}
