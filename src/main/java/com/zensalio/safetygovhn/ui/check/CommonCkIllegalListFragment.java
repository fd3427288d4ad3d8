/*
 * A fragment in the check flow. It loads the illegal-behaviour records of one check from the
 * server and lets the user add, edit or delete them. The Next menu item hands the check uuid,
 * check time, hazard list and current records to a NextClickListener. Everything is built once in
 * onCreate, and onCreateView returns that same view. Loading runs through AsyncCheckIllegalist
 * with the adapter and list view. Delete results return through mHandler, and a successful delete
 * triggers a reload. Add and edit return through REQUEST_REFRESH, which clears the list and
 * reloads it.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckIllegaListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCheckIllegalist;
import com.zensalio.safetygovhn.asynctask.AsyncIllegaDelete;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.IllegalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐患排查违法行为列表
 *
 */
public class CommonCkIllegalListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Request code used for both add and edit in IllegalEditActivity.
	 */
	private static final int REQUEST_REFRESH = 200;

	/**
	 * Message code that AsyncIllegaDelete is given, so its result reaches the matching case in
	 * mHandler.
	 */
	private static final int MESSAGE_HDDELETE = 100;
	// Handler
	private Handler mHandler;
	// 控件
	private View rootView;
	private Button btn_add;

	// 数据
	private Dialog mDialog;
	private CheckIllegaListAdapter mAdapter;

	private PullToRefreshListView mPull_refresh_list;

	// bundle
	private String mCheckUuid;
	private String mCheckTime;
	/**
	 * initView sets an empty list first, and initBundle then replaces it. Arguments without
	 * "hdlist" make it null, since getSerializable returns null for a missing key.
	 */
	private List<HdangerBean> mHdlist;

	// 接口
	private NextClickListener nextClickListener;

	/**
	 * Implemented by the host to move to the next step with this fragment's data.
	 */
	public interface NextClickListener {
		void onNextClick(String checkUuid, String checkTime, List<HdangerBean> hdlist, List<IllegalBean> illegalList);
	}

	public void setNextClickListener(NextClickListener listener) {
		this.nextClickListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_check_illegallist, null);
		// 有菜单栏目
		setHasOptionsMenu(true);
		// 所有初始化
		initView();
		// Order matters. initBundle must follow initView so the passed hazard list overrides the
		// empty one. initData must come last so mCheckUuid is set before the request.
		initHandler();
		initBundle();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the reference to the last progress dialog.
		mDialog = null;
	}

	/**
	 * Bundle参数加载
	 */
	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mCheckUuid = bundle.getString("checkuuid", "");
			mCheckTime = bundle.getString("checktime", "");
			mHdlist = (List<HdangerBean>) bundle.getSerializable("hdlist");
		}
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// Without a network only a toast is shown, and the list stays as it is.
		if (NetworkUtils.checkNetState(getActivity())) {
			// 进入剧进度加载
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
					R.string.progress_message);
			// Refresh and activity-result reloads pass null here instead of a dialog.
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * The parameter shadows the mDialog field, so the task receives exactly what the caller
	 * passes.
	 */
	private void getList(Dialog mDialog) {
		AsyncCheckIllegalist asyncCheckIllegalist = new AsyncCheckIllegalist(getActivity(), mPull_refresh_list, mDialog,
				mAdapter, mCheckUuid);
		asyncCheckIllegalist.execute();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		btn_add = (Button) rootView.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		// Refresh is triggered only by pulling from the top of the list.
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mAdapter = new CheckIllegaListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setOnItemLongClickListener(this);
		mHdlist = new ArrayList<HdangerBean>();
	}

	/**
	 * 刷新的回调
	 * 
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Unlike initData, this path makes no network check and shows no progress dialog.
			getList(null);
		}

	}

	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread running onCreate, so deletion
		// results are handled on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_HDDELETE:
					// The delete task's result is a JSON string. An empty string is reported as a
					// server error.
					String result = (String) msg.obj;
					if (StringUtils.isNotEmpty(result)) {
						JsonBean bean = JSONUtils.parseJsonBean(result);
						if (bean.isSuccess()) {
							ToastUtil.makeText(getActivity(), R.string.toas_delete_success);
							// A successful delete reloads the records from the server with a new
							// progress dialog.
							initData();
						} else {
							ToastUtil.makeText(getActivity(), bean.getMessage());
						}
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is inflated once in onCreate and reused. If an earlier view tree still holds
		// it, it is removed from that parent so it can be attached again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_next, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_next:
			if (nextClickListener != null) {
				// Passes the adapter's current records, so the next step sees any edits made here.
				nextClickListener.onNextClick(mCheckUuid, mCheckTime, mHdlist, mAdapter.getList());
			}
			break;
		default:
			break;
		}
		// The super result is returned for every item, including Next.
		return super.onOptionsItemSelected(item);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for REQUEST_REFRESH reloads. A cancelled add or edit leaves the list
		// untouched.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_REFRESH:
				//刷新列表
				mAdapter.clear();
				getList(null);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			Bundle bundle = new Bundle();
			bundle.putString("checkuuid", mCheckUuid);
			// Only the check uuid is sent. The edit path also sends "illegaluuid", which is what
			// separates editing from adding.
			IntentUtils.startActivityForResult(this, getActivity(), IllegalEditActivity.class, REQUEST_REFRESH,bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IllegalBean bean = mAdapter.getItem((int) id);
		// 跳转到详情页
		Bundle bundle = new Bundle();
		// remark1 carries the treatment text, under the same keys the edit path uses.
		bundle.putString("illegaldesc", bean.getIllegalDesc());
		bundle.putString("illegalrule", bean.getCheckRule());
		bundle.putString("illegaltreatment", bean.getRemark1());
		IntentUtils.startActivity(getActivity(), IllegalViewActivity.class, bundle);
	}

	/**
	 * 长按按钮的对话框
	 * 
	 * @param bean
	 */
	private void createLongClickDialog(final IllegalBean bean) {
		// The dialog's position decides the action: 0 is edit and 1 is delete, in the order of
		// this array.
		String[] items = { getString(R.string.illegal_edit_eidt), getString(R.string.illegal_edit_delete) };
		DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// 编辑
				case 0:
					Bundle bundle = new Bundle();
					bundle.putString("illegaluuid", bean.getIllegalUuid());
					bundle.putString("illegaldesc", bean.getIllegalDesc());
					bundle.putString("illegalrule", bean.getCheckRule());
					bundle.putString("illegaltreatment", bean.getRemark1());
					IntentUtils.startActivityForResult(CommonCkIllegalListFragment.this, getActivity(),
							IllegalEditActivity.class, REQUEST_REFRESH, bundle);
					break;
				// 删除
				case 1:
					// A record whose remark2 is "0" cannot be deleted. Only a notice is shown, and
					// both of its buttons do nothing.
					if (bean.getRemark2().equals("0")) {
						DialogUtils.showDialog(getActivity(), R.string.ckcontent_nopass_label, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
					} else {
						// 数据加载
						mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
								R.string.progress_message);
						// 删除条目
						AsyncIllegaDelete asyncIllegaDelete = new AsyncIllegaDelete(getActivity(), mDialog, mHandler,
								MESSAGE_HDDELETE, bean.getIllegalUuid());
						// The outcome comes back to mHandler as MESSAGE_HDDELETE.
						asyncIllegaDelete.execute();
					}
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		IllegalBean bean = mAdapter.getItem((int) id);
		createLongClickDialog(bean);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
}
