/*
 * Lists the hazard entries saved offline for the inspection named by the checkuuid argument, in a
 * pull-to-refresh list with no options menu. onCreate inflates the view once, wires up the list
 * and button, reads the arguments and fills CheckIllegaListAdapter from OfflineService. initData
 * is the single reload path and is always keyed by mCheckUuid. The add button and the long-press
 * edit action open IllegalEditOfflineActivity under REQUEST_REFRESH, and its RESULT_OK reply makes
 * onActivityResult clear and reload. The long-press delete action removes the record and reloads
 * at once, and a plain tap opens IllegalViewActivity for one entry.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckIllegaListAdapter;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.biz.OfflineService;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 现场检查非政府部门_隐患类别控件
 * @ClassName CommonCkIllegalListOfflineFragmentNonext
 * @PackageName com.zensalio.safetygovhn.ui.check
 */
public class CommonCkIllegalListOfflineFragmentNonext extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * 初始化UI
	 */
	private PullToRefreshListView mPull_refresh_list;
	/**
	 * Owns the rows that are displayed; every reload writes into it through refreshData.
	 */
	private CheckIllegaListAdapter mAdapter;
	/**
	 * 添加隐患
	 */
	private Button btn_add;

	/**
	 * veriable
	 */
	private String mCheckUuid;
	private String mCheckTime;
	private List<HdangerBean> mHdlist;
	private Dialog mDialog;
	private View rootView;
	private OfflineService offlineService;

	/**
	 * 请求码
	 */
	private static final int REQUEST_REFRESH = 200;

	/**
	 * rootView is inflated once per fragment instance and reused by every onCreateView call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_common_check_illegallist, null);

		// initView must run first because it creates mAdapter and offlineService. initBundle
		// follows it so the arguments override the default empty mHdlist, and it runs before
		// initData so the query uses the real check uuid.
		initView();
		initBundle();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 1.判断父节点
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		// A reused rootView may still be attached to an earlier container, and adding it again
		// would throw. It is removed from that container first.
		if (perentView != null) {
			perentView.removeView(rootView);
		}

		return rootView;
	}

	/*
	 * **************************事务委托处理***********************************
	 */
	public interface NextClickListener {
		public void onNextClick(String checkUuid, String checkTime,
				List<HdangerBean> hdlist, List<IllegalBean> illegaList);
	}

	private NextClickListener nextClickListener;

	public void setNextClickListener(NextClickListener l) {
		nextClickListener = l;
	}

	/*
	 * **************************OVER************************
	 */

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDialog = null;
	}


	private void initBundle() {
		Bundle bundle = this.getArguments();

		if (bundle != null) {
			// With no arguments, mCheckUuid stays null and the query receives null. A missing
			// hdlist key sets mHdlist to null.
			mCheckUuid = bundle.getString("checkuuid", "");
			mCheckTime = bundle.getString("checktime", "");
			mHdlist = (List<HdangerBean>) bundle.getSerializable("hdlist");
		}
	}

	private void initData() {
		List<IllegalBean> list = offlineService
				.getIllegaListByCheckuuid(mCheckUuid);
		// When the service returns null the adapter keeps its current rows, so callers that need
		// an up-to-date list clear it first.
		if (list != null) {
			mAdapter.refreshData(list);
		}

	}

	private void initView() {

		btn_add = (Button) rootView.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);

		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// Refresh is allowed only by pulling down from the start of the list.
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mAdapter = new CheckIllegaListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setOnItemLongClickListener(this);
		mHdlist = new ArrayList<HdangerBean>();
		offlineService = new OfflineService(getActivity());

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == FragmentActivity.RESULT_OK) {
			switch (requestCode) {
			// 新增隐患
			case REQUEST_REFRESH:
				// Reached for both add and edit, because both launch with REQUEST_REFRESH. Results
				// other than RESULT_OK leave the list alone.
				mAdapter.clear();
				initData();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转隐患新增界面，请求码200
		case R.id.btn_add:
			Bundle bundle = new Bundle();
			// No illegaluuid is included, which tells the edit screen to generate a fresh uuid for
			// a new entry.
			bundle.putString("checkuuid", mCheckUuid);
			IntentUtils.startActivityForResult(this, getActivity(),
					IllegalEditOfflineActivity.class, REQUEST_REFRESH, bundle);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is fetched by the id parameter cast to int rather than by position, which
		// assumes the adapter's ids equal its indexes.
		IllegalBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putString("illegaldesc", bean.getIllegalDesc());
		bundle.putString("illegalrule", bean.getCheckRule());
		// The treatment text is read from remark1, the field the edit screen saves it into.
		bundle.putString("illegaltreatment", bean.getRemark1());
		IntentUtils.startActivity(getActivity(), IllegalViewActivity.class,
				bundle);
	}

	/**
	 * Long Click Dialog
	 */
	private void createLongClickDialog(final IllegalBean bean) {
		// Index 0 of this array is edit and index 1 is delete; the switch on which depends on that
		// order.
		String[] items = { getString(R.string.illegal_edit_eidt),
				getString(R.string.illegal_edit_delete) };
		DialogUtils.showButtonDialog(getActivity(), items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// Edit
						case 0:
							Bundle bundle = new Bundle();
							// Carrying the existing uuid keeps the edit screen from treating this
							// as a new entry.
							bundle.putString("illegaluuid", bean.getIllegalUuid());
							bundle.putString("illegaldesc", bean.getIllegalDesc());
							bundle.putString("illegalrule", bean.getCheckRule());
							bundle.putString("illegaltreatment", bean.getRemark1());
							bundle.putString("checkuuid", mCheckUuid);
							IntentUtils.startActivityForResult(
									CommonCkIllegalListOfflineFragmentNonext.this,
									getActivity(),
									IllegalEditOfflineActivity.class,
									REQUEST_REFRESH, bundle);
							break;
						// Delete
						case 1:
							// Deletes immediately, then clears and reloads so the removed row
							// disappears even if the query returns null.
							offlineService.deleteIllegaLByIllegalUuid(bean.getIllegalUuid());
							mAdapter.clear();
							initData();
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		IllegalBean bean = mAdapter.getItem((int) id);
		createLongClickDialog(bean);
		// true marks the long press as handled, so onItemClick is not also fired.
		return true;
	}

	/*
	 * ====================================内部类==============================
	 * =====================
	 */
	/**
	 * 下拉监听器
	 */
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		/**
		 * Runs initData directly on the UI thread, then stops the pull indicator; the adapter is
		 * not cleared here.
		 */
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// onRefresh
			initData();
			refreshView.onRefreshComplete();
		}
	}


}
