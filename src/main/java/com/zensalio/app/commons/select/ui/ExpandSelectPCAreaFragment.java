/*
 * Shows one level of an area tree and returns the chosen area to the caller. The bundle decides
 * the groups: the parent of a preselected area, a clicked area itself, or the top-level areas
 * under the root code. The preselected child is marked as checked. The adapter gets this fragment
 * as its click listener, and onClick reads the AreaBean stored in each view's tag. Image taps set
 * the activity result and finish. Row taps drill down, and group taps go up through the host
 * activity.
 */
package com.zensalio.app.commons.select.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zensalio.app.commons.select.adapter.SelectPCAreaAdapter;
import com.zensalio.app.commons.select.biz.SysAreaService;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开单选地区选择-Fragment
 */
public class ExpandSelectPCAreaFragment extends Fragment implements View.OnClickListener {
	/**
	 * Must be set through setBundle before the view is created, because initData reads it
	 * directly.
	 */
	private Bundle bundle; // 接收传递参数
	private SelectPCAreaAdapter adapter;
	private View rootview;
	private ExpandableListView elv_expanlistview;
	private OnItemClickListener mOnItemClickListener;
	private SysAreaService service;
	private List<AreaBean> groupList; 
	private List<List<AreaBean>> childList;
	private String rootCode;  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once and reused on each onCreateView, so the list state survives back-stack
		// returns.
		rootview = LayoutInflater.from(getActivity()).inflate(R.layout.select_expand_common_fragment, null);
		initView();
	}

	private void initView() { 
		elv_expanlistview = (ExpandableListView) rootview.findViewById(R.id.elv_expanlistview); 
		elv_expanlistview.setGroupIndicator(null);
		// 设置数据适配器 
		adapter = new SelectPCAreaAdapter(getActivity(), this);
		elv_expanlistview.setAdapter(adapter);
		service = new SysAreaService(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup perentView = (ViewGroup) rootview.getParent();
		if (perentView != null) {
			perentView.removeView(rootview);
		}
		initData();
		return rootview;
	}
	
	/**
	 * 加载显示数据
	 */
	private void initData() {
		// Missing keys come back as "", and those empty values choose the branch below.
		rootCode = bundle.getString("bundle_area_rootcode", "");
		String code = bundle.getString("bundle_area_code", "");
		String click = bundle.getString("bundle_onclick", "");
		
		// Preselected area without a click. For "A2" whose pid is "A1", A1 becomes the single
		// group, and the loop below checks A2 among its children.
		if (StringUtils.isEmpty(click) && StringUtils.isNotEmpty(code)) { 
			AreaBean selectBean = service.queryForObject(code);
			/* 查询在父级地区的全部子地区 */
			selectBean = selectBean == null ? null : service.queryForObject(selectBean.getPid());
			// If either lookup misses, a toast is shown and the method returns without refreshing
			// the adapter.
			if (selectBean == null) {
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_area_empty);
				return;
			} else {
				groupList = new ArrayList<AreaBean>();
				groupList.add(selectBean);
				childList = service.queryForChildList(groupList);
			}
		} else if (StringUtils.isNotEmpty(click) && StringUtils.isNotEmpty(code)) {
			AreaBean selectBean = service.queryForObject(code);
			if (selectBean == null) {
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_area_empty);
				return;
			} else {
				groupList = new ArrayList<AreaBean>();
				groupList.add(selectBean);
				childList = service.queryForChildList(groupList);
			}
		} else {
			// With no code, the groups are the areas listed under rootCode.
			groupList = service.queryForList(rootCode);
			childList = service.queryForChildList(groupList);
		}
		
		/* 设置已经选择数据 */
		boolean flag = true;
		// Only the first child whose areaId equals code is checked. The flag stops the outer loop
		// after a match, and the loop is skipped when code is empty.
		for (int i =0; (flag && i < childList.size() && StringUtils.isNotEmpty(code)); i++) {
			List<AreaBean> list = childList.get(i);
			for(AreaBean bean : list) {
				if(code.equals(bean.getAreaId())) {
					bean.setChecked(true);
					flag = false;
					break;
				}
			}
		}
		
		// 加载适配数据
		adapter.refreshGroupListData(groupList);
		adapter.refreshChildListData(childList);
		
		// Every group is expanded so all children show at once.
		for (int i=0; i<adapter.getGroupCount();i++){ 
			/* 默认展开全部. */
			elv_expanlistview.expandGroup(i);  
		} 
	}
	
	@Override
	public void onAttach(Activity activity) {
		try {
			// The host must implement OnItemClickListener, otherwise attach fails with a
			// ClassCastException.
			mOnItemClickListener = (OnItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnItemClickListener");
        }
		super.onAttach(activity);
	}
	
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		// The adapter tags each clickable view with its AreaBean.
		AreaBean item = (AreaBean) v.getTag();
		switch (v.getId()) {
			// Tapping either image selects the area as the final result.
			case R.id.image :
				setResult(item);
				break;
			case R.id.spiner_list_item_img :
				setResult(item);
				break;
			// Tapping the row text opens the next level only if the area has sub-areas; otherwise
			// a toast says it is the bottom.
			case R.id.spiner_list_item :
				/* 根据选中行的code判断是否含有子集 */
				List<AreaBean> list = service.queryForList(item.getAreaId());
				if(list.size() > 0){
					mOnItemClickListener.onChildClick(item.getAreaId());
				} else {
					ToastUtil.makeText(getActivity(), R.string.select_expandselect_area_empty_bottom);
				}
				break;
			case R.id.group :
				/* 如果相等表示根地区没有父级地区 */
				if(rootCode.equals(item.getPid())){
					ToastUtil.makeText(getActivity(), R.string.select_expandselect_area_empty_root);
				} else {
					mOnItemClickListener.onGroupClick(item.getPid());
				}
				break;

			default :
				break;
		}
	}

	/**
	 * 关闭页面，返回上一页面并传递相关数据
	 */
	private void setResult(AreaBean item) {
		// The row is marked and the list redrawn before the activity closes.
		item.setChecked(true);
		adapter.notifyDataSetChanged();
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The caller receives the chosen area's id and name under these keys with RESULT_OK.
		bundle.putString("bundle_area_code", item.getAreaId());
		bundle.putString("bundle_area_name", item.getAreaName());
		data.putExtras(bundle);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}
	
	public interface OnItemClickListener {
		/** 子级列表点击事件 */
		public void onChildClick(String areaId);
		/** 组列表点击事件 */
		public void onGroupClick(String pid);
	}
}
