/*
 * Shows the company name, license type name and application type name straight from the
 * LicenseBean passed in the arguments under "license_bean", with no network call. The views are
 * built once in onCreate and reused by onCreateView.
 */
package com.zensalio.safetygovhn.ui.license;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.LicenseBean;

/**
 * 申请信息
 * @ClassName:   ApplyFagment 
 */
public class ApplyFagment extends Fragment{
	private View rootView;
	private TextView tv_license_view_entName,tv_license_view_licTypeName,tv_license_view_applyTypeName;
	private LicenseBean mBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once here, so the text set by showData survives when the fragment's view is
		// recreated.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_apply_view, null);
		initView();
		initBundle();
		// Needs initBundle to have set mBean first; getters are called on it directly.
		showData();
	}

	private void initView() {
		tv_license_view_entName = (TextView) rootView.findViewById(R.id.tv_license_view_entName);
		tv_license_view_licTypeName = (TextView) rootView.findViewById(R.id.tv_license_view_licTypeName);
		tv_license_view_applyTypeName = (TextView) rootView.findViewById(R.id.tv_license_view_applyTypeName);
	}
	
	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mBean = (LicenseBean) bundle.getSerializable("license_bean");
		} else {
			// 停止运行
			getActivity().finish();
		}
	}
	
	private void showData() {
		tv_license_view_entName.setText(mBean.getEntName());
		tv_license_view_licTypeName.setText(mBean.getLicTypeName());
		tv_license_view_applyTypeName.setText(mBean.getApplyTypeName());
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The reused view is detached from its old parent before returning, since Android rejects
        // adding a view that already has one.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }
	
}
