/*
 * The online settings screen. It shows the app version and user name, four confirm-before-sync
 * buttons (params, dept, user, area), logout, a phone link and, when Constant.SOURCE_LANGCHAO is
 * set, a row for clearing the selected server. Each sync confirmation uses an AsyncPositiveButton
 * that remembers which button opened it. On confirm, it shows a progress dialog and starts the
 * matching task on the thread pool with the shared MainService. The view is inflated once in
 * onCreate and handed back by onCreateView each time it is asked for.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.city.CityBean;
import com.zensalio.app.commons.city.CityService;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRegmat;
import com.zensalio.safetygovhn.asynctask.AsyncSysArea;
import com.zensalio.safetygovhn.asynctask.AsyncSysDept;
import com.zensalio.safetygovhn.asynctask.AsyncSysParams;
import com.zensalio.safetygovhn.asynctask.AsyncSysUser;
import com.zensalio.safetygovhn.biz.MainService;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.AppContext;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.LoginActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckEditEndFragment;

public class SettingFragment extends Fragment implements View.OnClickListener {
	/**
	 * The four sync tasks share this service, which is created once in init.
	 */
	private MainService service;
	private CityService cityService;
	private View rootView;
	private TextView tel;
	private CommonCheckEditEndFragment.SaveClickListener saveClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated here rather than in onCreateView, so the same view and its
		// listeners are reused when the fragment's view is recreated.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_setting, null);
		init();
	}
	
	public void setSaveClickListener(CommonCheckEditEndFragment.SaveClickListener l) {
		saveClickListener = l;
	}

	private void init() {
		service = new MainService(getActivity());
		cityService = new CityService(getActivity());
		// The version reads "V name code"; for example, name 1.2 and code 5 give "V 1.2 5". If
		// getVersionName throws, "V " is already appended and is what gets shown.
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
		// The user name is read once here, so later changes to Constant.User.NAME do not show
		// until the fragment is recreated.
		tv_seting_about_user.setText(Constant.User.NAME);
		
		Button	 params = (Button) rootView.findViewById(R.id.ib_seting_sync_params);
		params.setOnClickListener(this);
		
		Button dept = (Button) rootView.findViewById(R.id.ib_seting_sync_dept);
		dept.setOnClickListener(this);
		
		Button user = (Button) rootView.findViewById(R.id.ib_seting_sync_user);
		user.setOnClickListener(this);

		Button area = (Button) rootView.findViewById(R.id.ib_seting_sync_area);
		area.setOnClickListener(this);
		
		// The server row, its button and its label are set up only in this branch.
		if(Constant.SOURCE_LANGCHAO){
			// 切换服务器
			RelativeLayout rl_host = (RelativeLayout) rootView.findViewById(R.id.rl_host);
			rl_host.setVisibility(View.VISIBLE);
			
			Button host = (Button) rootView.findViewById(R.id.ib_host);
			host.setOnClickListener(this);
			
			TextView tv_host = (TextView) rootView.findViewById(R.id.tv_host);
			
			CityBean bean = cityService.getCityPreferences();
			// The label is changed only when a stored city with a non-empty name exists; otherwise
			// the layout's own text stays.
			if(bean!=null&&StringUtils.isNotEmpty(bean.getCityname())){
				tv_host.setText("当前服务器："+bean.getCityname());
			}
		}

		// 下线按钮
		Button btn_exitlogon = (Button) rootView.findViewById(R.id.btn_exitlogon);
		btn_exitlogon.setOnClickListener(this);
		tel = (TextView) rootView.findViewById(R.id.tel);
		tel.setOnClickListener(this);
	}
	
	/**
	 * On confirm, the stored server choice is cleared, the activity is finished, and
	 * System.exit(0) ends the process, so the next launch reads the cleared preferences.
	 */
	private void showClearHostDialog(){
		DialogUtils.showDialog(SettingFragment.this.getActivity(), "确定清除当前选中的服务器信息？清除后需要重启启动应用",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cityService.clearCityPreferences();
				SettingFragment.this.getActivity().finish();
				System.exit(0);
			}
		});
	}

	/**
	 * One listener class serves all four sync confirmations, because it keeps the id of the button
	 * whose dialog it belongs to.
	 */
	private final class AsyncPositiveButton implements DialogInterface.OnClickListener {

		private int imgButtionId;

		public AsyncPositiveButton(int id) {
			this.imgButtionId = id;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The progress dialog is shown before the switch and handed to the task. onClick only
			// builds this listener with the four sync ids, so one case always matches.
			ProgressDialog dialogUtil = ProgressDialogUtils.showProgressDialog(getActivity(),
					getString(R.string.progress_title), getString(R.string.progress_message));
			
			switch (imgButtionId) {
			case R.id.ib_seting_sync_params:
				AsyncSysParams async = new AsyncSysParams(service,getActivity(), dialogUtil);
				@SuppressWarnings("deprecation")
				Executor ex = AsyncTask.THREAD_POOL_EXECUTOR;
				async.executeOnExecutor(ex);
				
				// getList starts AsyncRegmat right after the params task is launched, not after it
				// completes, so the two run at the same time.
				getList();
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
			
		case R.id.btn_exitlogon:
				// CLEAR_TOP with SINGLE_TOP means that if LoginActivity is already in the task,
				// the activities above it are removed and the existing instance receives the
				// intent instead of being recreated.
				int[] flags = new int[] { Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP };
				IntentUtils.startActivityAddFlags(getActivity(), LoginActivity.class, flags);
				getActivity().finish();
			break;
			
		case R.id.tel:
			// ACTION_CALL dials at once, without a confirmation step, and needs the CALL_PHONE
			// permission; without it, startActivity throws a SecurityException.
			Intent intent =new Intent("android.intent.action.CALL", Uri.parse("tel:000-00000000"));  
			startActivity(intent);
			break;
			
		case R.id.ib_host:
			showClearHostDialog();
			break;
			
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// The reused rootView may still be attached to a previous container. Returning it while it
		// has a parent throws, so it is removed from the old parent first.
		final ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
	
	/**
	 * A new OfflineService is built on each call, and the company id is read from
	 * Constant.User.COMPANY_ID at that moment.
	 */
	private void getList(){
		OfflineService service = new OfflineService(getActivity());
		AsyncRegmat asyncCheckCkhdlist = new AsyncRegmat(service, Constant.User.COMPANY_ID);
		asyncCheckCkhdlist.execute();
	}
}
