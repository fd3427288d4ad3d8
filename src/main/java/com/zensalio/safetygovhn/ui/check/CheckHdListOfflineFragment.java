/*
 * Shows the hazards stored offline for one check, loaded through OfflineService by the check uuid
 * taken from the fragment arguments. The Add button offers fast or normal editing, a row tap opens
 * normal editing for that hazard, and a long press offers deletion. After a delete the list
 * reloads directly. After an edit it reloads through onResume when the edit screen closes.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckHdListAdapter;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.biz.OfflineService;

import java.util.List;

/**
 * <p>
 * Title(标题):CheckHdListOfflineFragment.java
 * </p>
 * <p>
 * Description(描述): 检查隐患列表离线
 * </p>
 * 
 */

public class CheckHdListOfflineFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private View rootView;

	private static final int MESSAGE_HDDELETE = 100;
	/**
	 * Request code given to every edit screen started from this list.
	 */
	private static final int REQUEST_REFRESH = 200;

	private OfflineService offlineService;
	private PullToRefreshListView mPull_refresh_list;
	private CheckHdListAdapter mAdapter;
	private Button btn_add;
	private List<HdangerBean> list;

	private String mCheckUuid;
	private Dialog mDialog;
	private CheckBean checkBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once with no parent and kept in a field, so the same view is returned on every
		// onCreateView call.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_common_check_hdlist, null);
		setHasOptionsMenu(true);
		// Order matters: initData needs the service and adapter that initView creates and the uuid
		// that initBundle reads.
		initView();
		initBundle();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDialog = null;
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Falls back to an empty string when the key is missing; with no arguments at all the
			// uuid stays null.
			mCheckUuid = bundle.getString("checkuuid", "");
		}
	}

	private void initData() {
		// Reloads both the check record and its hazards from storage and replaces the adapter
		// contents, so it is safe to call again after any change.
		checkBean = offlineService.getCheckRecordByCheckuuid(mCheckUuid);
		list = offlineService.getHdListByCheckuuid(mCheckUuid);
		mAdapter.refreshData(list);
	}

	private void initView() {
		
		btn_add = (Button) rootView.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);

		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mAdapter = new CheckHdListAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setOnItemLongClickListener(this);
		offlineService = new OfflineService(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so the cached root is detached from its earlier
		// container before it is returned again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	private void createHdAddDialog() {
		String[] items = { getString(R.string.hd_edit_fast), getString(R.string.hd_edit_normal) };
		DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Bundle bundle = new Bundle();
				bundle.putString("bundle_entuuid", checkBean.getEntUuid());
				bundle.putString("checkuuid", mCheckUuid);				
				// The stored check time in yyyyMMddHHmmss form is rewritten as yyyyMMdd, keeping
				// only the day part.
				String checkTime = DateUtils.formatDate(checkBean.getCheckTime(), "yyyyMMddHHmmss", "yyyyMMdd");
				bundle.putString("checktime", checkTime);
				
				// Option 0 opens the fast edit screen and option 1 the normal one, matching the
				// order of the items array.
				switch (which) {
				case 0:
					IntentUtils.startActivityForResult(
							CheckHdListOfflineFragment.this,
							getActivity(), CheckHdFastEditOfflineActivity.class,
							REQUEST_REFRESH, bundle);
					break;
				case 1:
					IntentUtils.startActivityForResult(
							CheckHdListOfflineFragment.this,
							getActivity(), CheckHdNormalEditOfflineActivity.class,
							REQUEST_REFRESH, bundle);
					break;
				}
			}
		});
	}

	
	public interface NextClickListener {
		public void onNextClick(String checkuuid,String checktime, List<HdangerBean> list);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_add:
			createHdAddDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The hazard is looked up with the row id cast to int, not with the position argument.
		HdangerBean bean =mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putString("hduuid", bean.getHdUuid());
		bundle.putString("bundle_entuuid", checkBean.getEntUuid());
		bundle.putString("checkuuid", mCheckUuid);		
		String checkTime = DateUtils.formatDate(checkBean.getCheckTime(), "yyyyMMddHHmmss", "yyyyMMdd");
		bundle.putString("checktime", checkTime);
		// Unlike the Add path, this bundle also carries the tapped hazard's hduuid, and only the
		// normal edit screen is used.
		IntentUtils.startActivityForResult(CheckHdListOfflineFragment.this,
				getActivity(), CheckHdNormalEditOfflineActivity.class, REQUEST_REFRESH,
				bundle);
	}
	
	private void createLongClickDialog(final HdangerBean bean) {
		String[] items = { getString(R.string.hd_edit_delete)};
		DialogUtils.showButtonDialog(getActivity(), items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// Deletes from offline storage and reloads at once, because no other screen
					// opens that would trigger onResume.
					offlineService.deleteHdByHduuid(bean.getHdUuid());
					initData();
					break;
				}
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		HdangerBean bean = mAdapter.getItem((int)id);
		createLongClickDialog(bean);
		// Returning true consumes the long press, so the item click handler does not also run.
		return true;
	}

	@Override
	public void onResume() {
		// Reloads the list when an edit screen closes and this fragment resumes.
		initData();
		super.onResume();
	}

}
