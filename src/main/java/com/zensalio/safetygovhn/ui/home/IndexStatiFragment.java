/*
 * Shows a home grid of two task tiles, each opening a task list screen and carrying a pending
 * count. onCreate builds the tiles from the two parallel resource arrays, creates the Handler and
 * starts AsyncEntStati, and each later resume starts it again. The reply arrives on the Handler as
 * MESSAGE_INDEX and is parsed into a StatiCkBean. Its two remark fields become the counts of the
 * first and second tiles.
 */
package com.zensalio.safetygovhn.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.NewIndexGridViewAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntStati;
import com.zensalio.safetygovhn.bean.StatiCkBean;
import com.zensalio.safetygovhn.ui.license.LicenseTabListActivity;
import com.zensalio.safetygovhn.ui.task.UndoneTaskTabListActivity;

import java.util.ArrayList;

public class IndexStatiFragment extends HomeBaseFragment implements AdapterView.OnItemClickListener {
	private NewIndexGridViewAdapter adapter;
	private GridView gridView;
	private Handler mHandler;
	/**
	 * This has the same value as the code in IndexHdFragment without clashing, because each
	 * fragment passes it along with its own Handler.
	 */
	private final static int MESSAGE_INDEX = 0x064;

	//列表项数据
	public  ArrayList<GridViewBean> list;

	//监管执法
	public int undoneTaskCountzf;
	//许可权限
	public int undoneTaskCountxk;

	/** gridview名称 */
	private int[] gridStrings = { R.string.index_sup_undealtask,
			R.string.index_sup_licensetask };
	/** gridview图标 */
	private int[] gridImages = { R.drawable.ic_gridview_docreview,
			R.drawable.ic_gridview_hdedit};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateParent(savedInstanceState, R.layout.fragment_index_stati);
		// initView must come before getData so that list exists when showData writes counts.
		// initHandler must also come before getData so the task receives a non-null Handler.
		initView();
		initHandler();
		getData();
	}
	private void initView() {
		// 配置GridView
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		adapter = new NewIndexGridViewAdapter(getActivity());
		gridView.setAdapter(adapter);
		list = new ArrayList<GridViewBean>();
		for (int i = 0; i < gridImages.length; i++) {
			String name = "";
			if(gridStrings[i] > 0){
				name = getString(gridStrings[i]);
			}
			GridViewBean bean = new GridViewBean(gridImages[i], name,
					gridStrings[i]);
			list.add(bean);
		}
		adapter.refreshData(list);
		gridView.setOnItemClickListener(this);
	}
	@Override
	protected int getActionLeftIcon() {
		return -1;
	}

	@Override
	protected int getActionRightMenuId() {
		return -1;
	}
	@Override
	public void onActionLeftClick() {

	}

	@Override
	public void onActionRightClick() {

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
		GridViewBean bean = adapter.getItem(position);
		// tag is the string resource id given to each GridViewBean, so tiles are told apart by
		// their label resource, not by position.
		switch (bean.tag) {
			case R.string.index_sup_undealtask:
				IntentUtils.startActivity(getActivity(), UndoneTaskTabListActivity.class);
				break;
			case R.string.index_sup_licensetask:
				IntentUtils.startActivity(getActivity(), LicenseTabListActivity.class);
				break;
			default:
				break;
		}
	}
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MESSAGE_INDEX:
						String result = (String) msg.obj;
						StatiCkBean bean = JSONUtils.parseObject(result, StatiCkBean.class);

						if (bean != null) {
							showData(bean);
						}
						else{
							ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
						}
						break;
					default:
						break;
				}
			}
		};
	}

	private void getData(){
		/**
		 * 任务数量
		 */
		AsyncEntStati asyncEntStati = new AsyncEntStati(getActivity(), mHandler, null, null, MESSAGE_INDEX);
		asyncEntStati.execute();
	}

	/**
	 * An empty remark sets the count to 0. A non-numeric one throws NumberFormatException.
	 */
	private void showData(StatiCkBean bean) {
		if(!(StringUtils.isEmpty(bean.getRemark1()))){
			undoneTaskCountzf = Integer.parseInt(bean.getRemark1());
		}
		else {
			undoneTaskCountzf = 0;
		}

		if(!(StringUtils.isEmpty(bean.getRemark2()))){
			undoneTaskCountxk = Integer.parseInt(bean.getRemark2());
		}
		else {
			undoneTaskCountxk = 0;
		}

		// remark1 feeds the first tile (index_sup_undealtask) and remark2 the second
		// (index_sup_licensetask). refreshData is called again with the same list so the adapter
		// receives the updated counts.
		list.get(0).setCount(undoneTaskCountzf);
		list.get(1).setCount(undoneTaskCountxk);
		adapter.refreshData(list);
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
	}
}
