/*
 * Shows a paged list of law punishment entries that can be filtered by law name and violation
 * name, with a popup showing one entry's details. onCreate builds the view once, wires up the
 * pull-to-refresh list and starts the first load. Every load goes through getList, which hands the
 * shared page state, the adapter, the list and the current filters to AsyncPunishList. Pulling
 * down resets to page 1, reaching the last row moves to the next page, and a reply from
 * PunishListSearchActivity replaces both filters and reloads from page 1.
 */
package com.zensalio.safetygovhn.ui.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.PunishListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncPunishList;
import com.zensalio.safetygovhn.bean.LawPunishBean;

public class PunishListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code that onActivityResult matches to recognise the search screen's reply.
	 */
	private static final int REQUEST_SCREEN = 100;
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private PunishListAdapter mAdapter;
	private PageUtils pageUtils;
	private Button btn_search;
	/**
	 * Filters sent with every load; they stay empty until a search returns, and a key missing from
	 * the reply falls back to empty.
	 */
	private String lawName="";
	private String violateName="";
	private PopupWindow popupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating here rather than in onCreateView lets the view and its loaded rows outlive
		// view recreation; initView must run before initList because the load needs the adapter
		// and page state.
		rootView = getLayoutInflater(null).inflate(R.layout.fragment_punish_list, null);
		initView();
		initList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached root view may still be attached to the container from an earlier view cycle,
		// and Android rejects adding a view that already has a parent, so it is detached first.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
	/**
	 * @Title: initList
	 * @Description: 构造数据
	 */
	private void initList() {
		// Without a network only a toast is shown and nothing loads; otherwise the shown progress
		// dialog is handed to the task.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title),
					getString(R.string.progress_message));
			getList(dialog);
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void getList(Dialog dialog) {
		AsyncPunishList asyncPunishList = new AsyncPunishList(getActivity(), pageUtils, mAdapter,
				dialog, mPull_refresh_list,lawName,violateName);
		asyncPunishList.execute();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		pageUtils = new PageUtils();
		mAdapter = new PunishListAdapter(getActivity());
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-to-refresh reloads from page 1 and passes a null dialog.
			pageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements com.zensalio.app.commons.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The page number is advanced before loading, so the request asks for the following
			// page with the same filters.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LawPunishBean bean= (LawPunishBean) parent.getAdapter().getItem(position);
		getPopWindow(view,bean);
	}
	
	/**
	 * @Title: getPopWindow
	 * @Description: 显示popwindow，已显示时关闭
	 * @param v
	 *            依赖的控件
	 */
	private void getPopWindow(View v,LawPunishBean bean) {
		// Acts as a toggle: a popup that is showing is dismissed and cleared, otherwise a new one
		// is built for the clicked row.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		} else {
			initPopuptWindow(v,bean);
		}
	}

	private void initPopuptWindow(View v,LawPunishBean bean) {
		View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.pop_punish_item, null, false);
		TextView action=(TextView) popupWindow_view.findViewById(R.id.tv_content_one);
		TextView law=(TextView) popupWindow_view.findViewById(R.id.tv_content_two);
		TextView punish=(TextView) popupWindow_view.findViewById(R.id.tv_content_three);
		TextView weight=(TextView) popupWindow_view.findViewById(R.id.tv_content_four);
		action.setText(bean.getViolateName());
		// The law line and the penalty line each join a name and its number with four spaces.
		law.setText(bean.getLawName()+"    "+bean.getLawNo());
		punish.setText(bean.getPunishLawName()+"    "+bean.getPunishLawNo());
		weight.setText(bean.getPunish());
		// Focusable and sized to fill the parent, so the popup covers the screen and takes input
		// until it is dismissed.
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, true);
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Any touch on the popup content closes it; returning false leaves the event
				// unconsumed.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this,getActivity(), PunishListSearchActivity.class,REQUEST_SCREEN);
			break;

		default:
			break;
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply from the search screen is acted on, so a cancelled search leaves
		// the filters and the list unchanged; if data is null the old filters stay but the list
		// still reloads from page 1.
		if(requestCode==REQUEST_SCREEN&&Activity.RESULT_OK==resultCode){
			if(data!=null){
				lawName=data.getExtras().getString(PunishListSearchActivity.LAW_NAME,"");
				violateName=data.getExtras().getString(PunishListSearchActivity.VIOLATE_NAME,"");
			}
			pageUtils.setToPage(1);
			initList();
		}
	}

}
