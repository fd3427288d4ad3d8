/*
 * Loads one reported record, keyed by the "od_uuid" fragment argument, and fills a fixed form of
 * text fields with it. onCreate inflates the layout once, builds the Handler, binds the views,
 * reads the key and then starts AsyncOccdDiseasetView if the network check passes. The task is
 * given the Handler and MESSAGE_VIEW. handleMessage parses the posted JSON string into an
 * OccdDiseaseBean and passes it to showData. onCreateView returns the same rootView each time
 * instead of inflating again.
 */
package com.zensalio.safetygovhn.ui.occdh;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncOccdDiseasetView;
import com.zensalio.safetygovhn.bean.OccdDiseaseBean;

public class OccdDiseasetViewFragment extends Fragment {
	/**
	 * The task is given this code along with the Handler, and handleMessage acts only on this
	 * value, so a message with any other what is ignored.
	 */
	private static final int MESSAGE_VIEW = 100;
	private TextView tv_entName;
	private TextView tv_nationEconomic;
	/**法人代表*/private TextView tv_legalRepr;
	private TextView tv_economicType;
	/**企业规模*/private TextView tv_entScale;
	private TextView tv_orgPrincipal;
	private EditText et_ohmangeOrg;
	private TextView tv_ohmangeNum;
	private TextView tv_fulltimeManger;
	private TextView tv_halftimeManger;
	private TextView tv_workerTotal;
	private TextView tv_contactTypeNum;
	/**上报类型*/private TextView tv_reportType;
	/**上报日期*/private TextView tv_reportDate;
	private TextView tv_contactodPsnNum;
	/**生产地址*/private EditText et_prodAdress;
	
	private View rootView;
	/**
	 * Record key sent to the task. It stays empty when the fragment has no arguments or the
	 * arguments have no "od_uuid" entry.
	 */
	private String mOduuid = "";
	
	private Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated here with no parent, not in onCreateView, so the fields exist
		// before the request starts and keep their content when the fragment's view is created
		// again.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_occd_diseasetview, null);
		// The order is needed: the Handler must exist before initData hands it to the task, and
		// initBundle must run before initData so the task gets the real key instead of the empty
		// default.
		initHandler();
		initView();
		initBundle();
		initData();
	}
	
	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The "" default turns a missing key into an empty string rather than null.
			mOduuid = bundle.getString("od_uuid", "");
		}
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case MESSAGE_VIEW:
					// Reads the reply on the assumption that obj holds the response text as a
					// String.
					String result = (String) msg.obj;
					OccdDiseaseBean bean = JSONUtils.parseObject(result, OccdDiseaseBean.class);
					// A null bean means the reply could not be parsed. The user gets a toast, and
					// the fields keep whatever the layout shows.
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				}
			};
		};
	}
	
	private void initView() {
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_nationEconomic = (TextView) rootView.findViewById(R.id.tv_nationEconomic);
		tv_legalRepr = (TextView) rootView.findViewById(R.id.tv_legalRepr);
		tv_economicType = (TextView) rootView.findViewById(R.id.tv_economicType);
		tv_entScale = (TextView) rootView.findViewById(R.id.tv_entScale);
		tv_orgPrincipal = (TextView) rootView.findViewById(R.id.tv_orgPrincipal);
		et_ohmangeOrg = (EditText) rootView.findViewById(R.id.et_ohmangeOrg);
		tv_ohmangeNum = (TextView) rootView.findViewById(R.id.tv_ohmangeNum);
		tv_fulltimeManger = (TextView) rootView.findViewById(R.id.tv_fulltimeManger);
		tv_halftimeManger = (TextView) rootView.findViewById(R.id.tv_halftimeManger);
		tv_workerTotal = (TextView) rootView.findViewById(R.id.tv_workerTotal);
		tv_contactTypeNum = (TextView) rootView.findViewById(R.id.tv_contactTypeNum);
		tv_reportType = (TextView) rootView.findViewById(R.id.tv_reportType);
		tv_reportDate = (TextView) rootView.findViewById(R.id.tv_reportDate);
		tv_contactodPsnNum = (TextView) rootView.findViewById(R.id.tv_contactodPsnNum);
		et_prodAdress = (EditText) rootView.findViewById(R.id.et_prodAdress);
	}
	
	private void showData(OccdDiseaseBean bean) {
		tv_entName.setText(bean.getEntName());
		tv_nationEconomic.setText(bean.getNationEconomic());
		tv_legalRepr.setText(bean.getLegalRepr());
		tv_economicType.setText(bean.getEconomicType());
		tv_entScale.setText(bean.getEntScale());
		tv_orgPrincipal.setText(bean.getOrgPrincipal());
		et_ohmangeOrg.setText(bean.getOhmangeOrg());
		tv_ohmangeNum.setText(bean.getOhmangeNum());
		tv_fulltimeManger.setText(bean.getFulltimeManger());
		tv_halftimeManger.setText(bean.getHalftimeManger());
		tv_workerTotal.setText(bean.getWorkerTotal());
		tv_contactTypeNum.setText(bean.getContactTypeNum());
		tv_reportType.setText(bean.getReportType());
		// The date is only written when non-empty; otherwise the field keeps its layout text. The
		// value is converted from the compact yyyyMMdd form to the hyphenated yyyy-MM-dd form.
		if (StringUtils.isNotEmpty(bean.getReportDate())){
			String reportDate=DateUtils.formatDate(bean.getReportDate(), "yyyyMMdd", "yyyy-MM-dd");
			tv_reportDate.setText(reportDate);
		}
		tv_contactodPsnNum.setText(bean.getContactodPsnNum());
		et_prodAdress.setText(bean.getProdAdress());
	}
	
	private void initData() {
		// With no network, no dialog or task is created, so the form stays unfilled and only a
		// toast appears.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			// The dialog goes to the task together with the Handler, and this fragment keeps no
			// reference of its own to close it.
			AsyncOccdDiseasetView task = new AsyncOccdDiseasetView(getActivity(), dialog, mHandler, MESSAGE_VIEW, mOduuid);
			task.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives the fragment's view, so it may still be attached to the old container.
		// Android rejects adding a view that already has a parent, so it is detached before being
		// returned.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
