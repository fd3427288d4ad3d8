/*
 * The offline settings screen. It uses the same structure as the online one but its own layout,
 * with a fifth sync button for check content and no server row. A click on a sync button opens a
 * confirm dialog; AsyncPositiveButton keeps the button id, shows a progress dialog and starts the
 * matching task on the thread pool. The four system syncs use MainService, while check content
 * uses OfflineService. The root view is inflated once and reused by onCreateView.
 */
package com.zensalio.safetygovhn.ui.setting;

import java.util.concurrent.Executor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncSysArea;
import com.zensalio.safetygovhn.asynctask.AsyncSysCkContentModleList;
import com.zensalio.safetygovhn.asynctask.AsyncSysDept;
import com.zensalio.safetygovhn.asynctask.AsyncSysParams;
import com.zensalio.safetygovhn.asynctask.AsyncSysUser;
import com.zensalio.safetygovhn.biz.MainService;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.AppContext;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.LoginActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckEditEndFragment;

public class SettingOfflineFragment extends Fragment implements View.OnClickListener {
	/**
	 * MainService backs the params, dept, user and area syncs.
	 */
	private MainService service;
	/**
	 * OfflineService backs only the check-content sync.
	 */
	private OfflineService offlineService;
	private View rootView;
	private TextView tel;
	private CommonCheckEditEndFragment.SaveClickListener saveClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated once here, so onCreateView can return the same view with its
		// listeners already attached.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_offline_setting, null);
		init();
	}
	
	public void setSaveClickListener(CommonCheckEditEndFragment.SaveClickListener l) {
		saveClickListener = l;
	}

	private void init() {
		service = new MainService(getActivity());
		offlineService = new OfflineService(getActivity());
		// The version reads "V name code"; if a lookup throws, whatever was appended so far, such
		// as "V ", is what gets shown.
		StringBuffer sb = new StringBuffer();
		TextView tv_setting_version = (TextView) rootView.findViewById(R.id.tv_setting_version);
		try {
			sb.append("V ").append(AppContext.getVersionName(getActivity()));
			sb.append(" ").append(AppContext.getVersionCode(getActivity()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_setting_version.setText(sb.toString());
		
		TextView tv_seting_about_user = (TextView) rootView.findViewById(R.id.tv_seting_about_user);
		tv_seting_about_user.setText(Constant.User.NAME);
		
		Button params = (Button) rootView.findViewById(R.id.ib_seting_sync_params);
		params.setOnClickListener(this);
		
		Button dept = (Button) rootView.findViewById(R.id.ib_seting_sync_dept);
		dept.setOnClickListener(this);
		
		Button user = (Button) rootView.findViewById(R.id.ib_seting_sync_user);
		user.setOnClickListener(this);

		Button area = (Button) rootView.findViewById(R.id.ib_seting_sync_area);
		area.setOnClickListener(this);
		
		
		Button checkcontent = (Button) rootView.findViewById(R.id.ib_seting_sync_checkcontent);
		checkcontent.setOnClickListener(this);

		// 下线按钮
		Button btn_exitlogon = (Button) rootView.findViewById(R.id.btn_exitlogon);
		btn_exitlogon.setOnClickListener(this);
		tel = (TextView) rootView.findViewById(R.id.tel);
		tel.setOnClickListener(this);
	}

	/**
	 * The listener is bound to the id of the button whose dialog opened it and covers all five
	 * sync ids.
	 */
	private final class AsyncPositiveButton implements DialogInterface.OnClickListener {

		private int imgButtionId;

		public AsyncPositiveButton(int id) {
			this.imgButtionId = id;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The progress dialog is created before the switch and passed to whichever task
			// starts. onClick only supplies the five sync ids, so a case always matches.
			ProgressDialog dialogUtil = ProgressDialogUtils.showProgressDialog(getActivity(),
					getString(R.string.progress_title), getString(R.string.progress_message));
			
			switch (imgButtionId) {
			case R.id.ib_seting_sync_params:
				AsyncSysParams async = new AsyncSysParams(service,getActivity(), dialogUtil);
				@SuppressWarnings("deprecation")
				Executor ex = AsyncTask.THREAD_POOL_EXECUTOR;
				async.executeOnExecutor(ex);
				break;
			case R.id.ib_seting_sync_dept:
				AsyncSysDept dept = new AsyncSysDept(service,getActivity(),dialogUtil);
				dept.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				break;
			case R.id.ib_seting_sync_user:
				AsyncSysUser user = new AsyncSysUser(service, getActivity(),dialogUtil);
				user.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				break;
			case R.id.ib_seting_sync_area:
				AsyncSysArea area = new AsyncSysArea(service, getActivity(),dialogUtil);
				area.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				break;
			case R.id.ib_seting_sync_checkcontent:
				// This is the only task here built on offlineService instead of service.
				AsyncSysCkContentModleList checkcontent = new AsyncSysCkContentModleList(offlineService, getActivity(), dialogUtil);
				checkcontent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				break;
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_seting_sync_params:
			DialogUtils.showDialog(getActivity(), R.string.seting_sync_params_dialogmsg,
					new AsyncPositiveButton(R.id.ib_seting_sync_params));
			break;
			
		case R.id.ib_seting_sync_dept:
			DialogUtils.showDialog(getActivity(), R.string.seting_sync_dept_dialogmsg,
					new AsyncPositiveButton(R.id.ib_seting_sync_dept));
			break;
			
		case R.id.ib_seting_sync_user:
			DialogUtils.showDialog(getActivity(), R.string.seting_sync_user_dialogmsg,
					new AsyncPositiveButton(R.id.ib_seting_sync_user));
			break;
			
		case R.id.ib_seting_sync_area:
			DialogUtils.showDialog(getActivity(), R.string.seting_sync_area_dialogmsg,
					new AsyncPositiveButton(R.id.ib_seting_sync_area));
			break;
			
		case R.id.ib_seting_sync_checkcontent:
			DialogUtils.showDialog(getActivity(), R.string.seting_sync_checkcontent_dialogmsg,
					new AsyncPositiveButton(R.id.ib_seting_sync_checkcontent));
			break;
			
		case R.id.btn_exitlogon:
				// CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and
				// removes everything above it. This activity is then finished as well.
				int[] flags = new int[] { Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP };
				IntentUtils.startActivityAddFlags(getActivity(), LoginActivity.class, flags);
				getActivity().finish();
			break;
			
		case R.id.tel:
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission; without
			// it, startActivity throws a SecurityException.
			Intent intent =new Intent("android.intent.action.CALL", Uri.parse("tel:000-00000000"));  
			startActivity(intent);
			break;
			
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Because rootView is reused, it may still be attached to the previous container.
		// Returning a view that has a parent throws, so it is detached first.
		final ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
	
}
