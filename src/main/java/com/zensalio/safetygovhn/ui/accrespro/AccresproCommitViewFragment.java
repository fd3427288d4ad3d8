/*
 * Shows a read-only form of one record's submission details. onCreate inflates the layout, binds
 * the ten TextViews, reads the uuid from the arguments, builds the Handler and then starts
 * AsyncAccresproCommitView with that Handler and MESSAGE_VIEW. The reply comes back as a JSON
 * string in msg.obj, is parsed into an AccInfoBean and copied field by field into the views by
 * showData. onCreateView reuses the view built in onCreate rather than inflating a new one.
 */
package com.zensalio.safetygovhn.ui.accrespro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncAccresproCommitView;
import com.zensalio.safetygovhn.bean.AccInfoBean;
import com.zensalio.safetygovhn.bean.LicenseBean;

public class AccresproCommitViewFragment extends Fragment {
	private LinearLayout ly;
	private View rootView;
	private String mAccUuid;
	/**
	 * Message code given to the task; the Handler ignores any message with another what value.
	 */
	private static final int MESSAGE_VIEW = 100;
	private Handler mHandler;

	private TextView tv_commitCompName;
	private TextView tv_commitCompBusiName;
	private TextView tv_commitCompAddress;
	private TextView tv_legalPsnName;
	private TextView tv_processPsnName;
	private TextView tv_processPsnTel;
	private TextView tv_postcode;
	private TextView tv_fax;
	private TextView tv_commitAccTypeName;
	private TextView tv_accNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated in onCreate rather than onCreateView, so initView can bind the TextViews before
		// the request starts and the same view is returned on every later onCreateView call.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_accrespro_commit_view, null);
		initView();
		initBundle();
		// initHandler must run before initData because mHandler is passed to the task when it is
		// constructed; initView must precede both so showData never finds the TextView fields
		// null.
		initHandler();
		initData();
	}
	
	private void initHandler() {
		// A Handler built with no Looper argument binds to the calling thread's Looper; onCreate
		// runs on the main thread, so handleMessage and showData run there and may touch the
		// views.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what==MESSAGE_VIEW) {
					String result = (String) msg.obj;
					// A null parse result gives the return-error toast and leaves the views as
					// they were inflated.
					AccInfoBean bean = JSONUtils.parseObject(result, AccInfoBean.class);
					if (bean != null) {
						showData(bean);
					}else{
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);	
					}	
				}
			}
		};
	}
	
	private void initView() {
		tv_commitCompName = (TextView) rootView.findViewById(R.id.tv_commitCompName);
		tv_commitCompBusiName = (TextView) rootView.findViewById(R.id.tv_commitCompBusiName);
		tv_commitCompAddress = (TextView) rootView.findViewById(R.id.tv_commitCompAddress);
		tv_legalPsnName = (TextView) rootView.findViewById(R.id.tv_legalPsnName);
		tv_processPsnName = (TextView) rootView.findViewById(R.id.tv_processPsnName);
		tv_processPsnTel = (TextView) rootView.findViewById(R.id.tv_processPsnTel);
		tv_postcode = (TextView) rootView.findViewById(R.id.tv_postcode);
		tv_fax = (TextView) rootView.findViewById(R.id.tv_fax);
		tv_commitAccTypeName = (TextView) rootView.findViewById(R.id.tv_commitAccTypeName);
		tv_accNo = (TextView) rootView.findViewById(R.id.tv_accNo);
		ly = (LinearLayout)rootView.findViewById(R.id.ly);
	}

	private void initData() {
		// With an empty uuid or no network nothing is requested and, unlike the approval list, no
		// toast is shown.
		if (StringUtils.isNotEmpty(mAccUuid)
				&& NetworkUtils.checkNetState(getActivity())) {
			AsyncAccresproCommitView accresproCommitView = new AsyncAccresproCommitView(
					getActivity(), null, mHandler, MESSAGE_VIEW, mAccUuid);
			accresproCommitView.execute();
		}
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			LicenseBean bean = (LicenseBean) bundle
					.getSerializable("license_bean");
			// AccresproInfoActivity hands the uuid as "bundle_accuuid" instead of a LicenseBean.
			mAccUuid = bean != null ? bean.getLicApplyUuid() : bundle.getString("bundle_accuuid", "");
		}
	}

	private void showData(AccInfoBean bean) {
		// Each view gets the bean value as is; a null getter result yields empty text, since
		// TextView treats a null CharSequence as empty.
		tv_commitCompName.setText(bean.getCommitCompName());
		tv_commitCompBusiName.setText(bean.getCommitCompBusiName());
		tv_commitCompAddress.setText(bean.getCommitCompAddress());
		tv_legalPsnName.setText(bean.getLegalPsnName());
		tv_processPsnName.setText(bean.getProcessPsnName());
		tv_processPsnTel.setText(bean.getProcessPsnTel());
		tv_postcode.setText(bean.getPostcode());
		tv_fax.setText(bean.getFax());
		tv_commitAccTypeName.setText(bean.getCommitAccTypeName());
		tv_accNo.setText(bean.getAccNo());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 解决Fragment内容显示问题，View复用时，把View保存下来，onCreateView时先从父View里remo掉
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null)
			perentView.removeView(rootView);

		return rootView;
	}
}
