/*
 * Shows one level of an area tree as an expandable list and reports clicks to its host activity.
 * The view, adapter and service are built once in onCreate; each onCreateView reloads data from
 * the bundle set through setBundle. That bundle picks one of three modes: the parent of a
 * preselected area, a clicked area, or the root's children. A child that has sub-areas, or a group
 * that is not at the root, is passed to the activity to open another level. A leaf child ends the
 * selection with its code and name as the activity result.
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

import com.zensalio.app.commons.select.adapter.SelectAreaAdapter;
import com.zensalio.app.commons.select.biz.SysAreaService;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class ExpandSelectAreaFragment extends Fragment {
	private View rootview;
	private SelectAreaAdapter adapter;
	private List<AreaBean> groupList;
	private List<List<AreaBean>> childList;
	private ExpandableListView elv_expanlistview;
	private OnItemClickListener mOnItemClickListener;
	private Bundle bundle;
	private SysAreaService service;
	private String rootCode;

	public ExpandSelectAreaFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载主界面
		rootview = LayoutInflater.from(getActivity()).inflate(R.layout.select_expand_common_fragment, null);
		// Building the view in onCreate rather than onCreateView lets the same rootview be reused
		// each time the fragment's view is recreated.
		initView();
	}

	private void initView() {
		elv_expanlistview = (ExpandableListView) rootview.findViewById(R.id.elv_expanlistview);
		elv_expanlistview.setGroupIndicator(null);// 取消向下箭头图标
		elv_expanlistview.setOnGroupClickListener(new GroupListItemOnItemClickListener());// 分组事件
		elv_expanlistview.setOnChildClickListener(new ChildListItemOnItemClickListener());// 字段点击事件

		adapter = new SelectAreaAdapter(getActivity());
		elv_expanlistview.setAdapter(adapter);
		service = new SysAreaService(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused rootview may still sit in its old container. Removing it from that parent lets the view
		// be returned and attached again.
		ViewGroup perentView = (ViewGroup) rootview.getParent();
		if (perentView != null) {
			perentView.removeView(rootview);
		}
		// Data is reloaded on every onCreateView, for example when this level comes back from the
		// back stack.
		initData();
		return rootview;
	}

	private void initData() {
		// The bundle must have been set through setBundle before the view is created, since it is
		// read here without a null check.
		rootCode = bundle.getString("bundle_area_rootcode", "");
		String code = bundle.getString("bundle_area_code", "");
		String click = bundle.getString("bundle_onclick", "");

		// For example, a launch bundle with bundle_area_code set and no bundle_onclick shows that
		// area's parent as the group, so the preselected area and its siblings appear as children;
		// with both keys set, the clicked area is the group; with no code, the root's children are
		// the groups.
		if (StringUtils.isEmpty(click) && StringUtils.isNotEmpty(code)) {
			// 第一次选择
			AreaBean selectBean = service.queryForObject(code);
			if (selectBean != null) {
				// Steps up one level so that the preselected area falls among the group's
				// children; a missing area or a missing parent both lead to the empty toast.
				selectBean = service.queryForObject(selectBean.getPid());
			}
			if (selectBean == null) {
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_area_empty);
				// Returning early skips the adapter refresh, so the list keeps whatever it showed
				// before.
				return;
			}

			groupList = new ArrayList<AreaBean>();
			groupList.add(selectBean);
			childList = service.queryForChildList(groupList);
		} else if (StringUtils.isNotEmpty(click) && StringUtils.isNotEmpty(code)) {
			AreaBean selectBean = service.queryForObject(code);
			if (selectBean == null) {
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_area_empty);
				return;
			}
			// 第二次点击选择
			groupList = new ArrayList<AreaBean>();
			groupList.add(selectBean);
			childList = service.queryForChildList(groupList);
		} else {
			// 从根节点加载
			groupList = service.queryForList(rootCode);
			childList = service.queryForChildList(groupList);
		}

		// 勾选当前已选中的项
		boolean flag = true;
		// Marks at most one child, the first whose area id equals code; the flag ends the outer
		// loop after a match, and the empty-code test skips marking when nothing was preselected.
		for (int i = 0; flag && i < childList.size() && StringUtils.isNotEmpty(code); i++) {
			List<AreaBean> list = childList.get(i);
			for (AreaBean bean : list) {
				if (code.equals(bean.getAreaId())) {
					bean.setChecked(true);
					flag = false;
					break;
				}
			}
		}

		adapter.refreshGroupListData(groupList);
		adapter.refreshChildListData(childList);
		// Expands every group, so the children are visible without a tap.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			elv_expanlistview.expandGroup(i);
		}
	}

	/**
	 * 字段点击事件
	 */
	private final class ChildListItemOnItemClickListener implements ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			AreaBean item = (AreaBean) adapter.getChild(groupPosition, childPosition);
			List<AreaBean> list = service.queryForList(item.getAreaId());
			// A child with sub-areas opens another level headed by that child; a leaf is taken as
			// the final choice.
			if (list.size() > 0) {
				mOnItemClickListener.onChildClick(item.getAreaId());
			} else {
				// The leaf is marked, then its code and name are returned under RESULT_OK and the
				// host activity finishes.
				item.setChecked(true);
				adapter.notifyDataSetChanged();

				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("bundle_area_code", item.getAreaId());
				bundle.putString("bundle_area_name", item.getAreaName());
				data.putExtras(bundle);
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			}
			// Returning true consumes the click.
			return true;
		}
	}

	/**
	 * 分组点击事件
	 * 
	 */
	private final class GroupListItemOnItemClickListener implements ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			AreaBean item = (AreaBean) adapter.getGroup(groupPosition);
			// A group whose parent is the root cannot go higher, so only a toast is shown;
			// otherwise the activity opens a level headed by the group's parent.
			if (rootCode.equals(item.getPid())) {
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_area_empty_root);
			} else {
				mOnItemClickListener.onGroupClick(item.getPid());
			}
			// Returning true stops the list from collapsing the clicked group.
			return true;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			// The host activity must implement OnItemClickListener; the rethrow names the activity
			// in the message.
			mOnItemClickListener = (OnItemClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnItemClickListener");
		}
		super.onAttach(activity);
	}

	public Bundle getBundle() {
		return bundle;
	}

	/**
	 * Must be called before the fragment's view is created, because initData reads this bundle.
	 */
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * Implemented by the host activity; each method receives the area id that heads the next
	 * level.
	 */
	public static interface OnItemClickListener {
		void onGroupClick(String areaCode);

		void onChildClick(String areaCode);
	}

}
