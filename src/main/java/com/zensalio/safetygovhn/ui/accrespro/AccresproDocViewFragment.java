/*
 * Shows two document rows for one record and opens the files behind them. onCreate inflates the
 * layout, reads the uuid from bundle_accuuid, builds the Handler and starts AsyncAccresproDocView;
 * the parsed SysParamsBean's remark1 and remark2 values are stored as the tags of the two
 * TextViews. Clicking a row passes that TextView's text as the title and its tag as the uuid to
 * FileUtil.openMultiFiles, so a click before the reply arrives passes an empty tag.
 */
package com.zensalio.safetygovhn.ui.accrespro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncAccresproDocView;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.ui.license.multifileview.FileUtil;

public class AccresproDocViewFragment extends Fragment implements
		View.OnClickListener {
	private View rootView;
	private TextView tv_remark1;
	private TextView tv_remark2;
	private RelativeLayout rl_remark1;
	private RelativeLayout rl_remark2;

	private String mAccUuid;
	private static final int MESSAGE_VIEW = 100;
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_accrespro_doc_view, null);
		initView();
		initBundle();
		initHandler();
		initData();
	}
	
	private void initHandler() {
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what==MESSAGE_VIEW) {
					String result = (String) msg.obj;
					SysParamsBean bean = JSONUtils.parseObject(result, SysParamsBean.class);
					if (bean != null) {
						// Null remarks become empty strings so onClick's getTag().toString() never
						// meets null; the displayed text is left as set in the layout.
						tv_remark1.setTag(bean.getRemark1() != null ? bean.getRemark1() : "");
						tv_remark2.setTag(bean.getRemark2() != null ? bean.getRemark2() : "");
					}else{
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);	
					}	
				}
			}
		};
	}
	
	private void initView() {
		tv_remark1 = (TextView) rootView.findViewById(R.id.tv_remark1);
		tv_remark2 = (TextView) rootView.findViewById(R.id.tv_remark2);
		// Tags start empty so a click before the reply, or after a failed parse, still reads a
		// non-null tag.
		tv_remark1.setTag("");
		tv_remark2.setTag("");

		rl_remark1 = (RelativeLayout) rootView.findViewById(R.id.rl_remark1);
		rl_remark2 = (RelativeLayout) rootView.findViewById(R.id.rl_remark2);
		rl_remark1.setOnClickListener(this);
		rl_remark2.setOnClickListener(this);
	}

	private void initData() {
		if (StringUtils.isNotEmpty(mAccUuid)
				&& NetworkUtils.checkNetState(getActivity())) {
			AsyncAccresproDocView accresproDocView = new AsyncAccresproDocView(
					getActivity(), null, mHandler, MESSAGE_VIEW, mAccUuid);
			accresproDocView.execute();
		}
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Only the string key is read here; a LicenseBean in the arguments is not consulted,
			// so without bundle_accuuid nothing is requested.
			mAccUuid = bundle.getString("bundle_accuuid", "");
		}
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

	@Override
	public void onClick(View v) {

		String title;
		String uuid;
		// Only the two rows register this listener; any other id falls through without opening
		// anything.
		switch (v.getId()) {
		case R.id.rl_remark1:
			title = tv_remark1.getText().toString();
			uuid = tv_remark1.getTag().toString();
			FileUtil.openMultiFiles(getActivity(), title, uuid);
			break;
		case R.id.rl_remark2:
			title = tv_remark2.getText().toString();
			uuid = tv_remark2.getTag().toString();
			FileUtil.openMultiFiles(getActivity(), title, uuid);
			break;
		}

	}
}
