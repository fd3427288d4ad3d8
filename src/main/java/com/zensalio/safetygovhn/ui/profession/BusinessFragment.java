package com.zensalio.safetygovhn.ui.profession;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.ProfessionBean;

/**
 * 专家参与申请-业务信息
 */
public class BusinessFragment extends Fragment {
	private View rootView;
	private TextView tv_actName, tv_actTypeName, tv_actTime, tv_inviteDeptName, tv_workContent, tv_workPlace,
			tv_major, tv_haveExpertNum, tv_randomExpertNum, tv_appointExpertNum, tv_specialExpertNum,
			tv_expertAccord, tv_specialReason;
	private ProfessionBean mBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_business_view, null);
		initView();
		initBundle();
		showData();
	}

	private void initView() {
		tv_actName = (TextView) rootView.findViewById(R.id.tv_actName);
		tv_actTypeName = (TextView) rootView.findViewById(R.id.tv_actTypeName);
		tv_actTime = (TextView) rootView.findViewById(R.id.tv_actTime);
		tv_inviteDeptName = (TextView) rootView.findViewById(R.id.tv_inviteDeptName);
		tv_workContent = (TextView) rootView.findViewById(R.id.tv_workContent);
		tv_workPlace = (TextView) rootView.findViewById(R.id.tv_workPlace);
		tv_major = (TextView) rootView.findViewById(R.id.tv_major);
		tv_haveExpertNum = (TextView) rootView.findViewById(R.id.tv_haveExpertNum);
		tv_randomExpertNum = (TextView) rootView.findViewById(R.id.tv_randomExpertNum);
		tv_appointExpertNum = (TextView) rootView.findViewById(R.id.tv_appointExpertNum);
		tv_specialExpertNum = (TextView) rootView.findViewById(R.id.tv_specialExpertNum);
		tv_expertAccord = (TextView) rootView.findViewById(R.id.tv_expertAccord);
		tv_specialReason = (TextView) rootView.findViewById(R.id.tv_specialReason);
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mBean = (ProfessionBean) bundle.getSerializable("profession_bean");
		} else {
			// 停止运行
			getActivity().finish();
		}
	}

	private void showData() {
		if (mBean == null) {
			return;
		}
		tv_actName.setText(mBean.getActName());
		tv_actTypeName.setText(mBean.getActTypeName());
		tv_actTime.setText(mBean.getActTimeStart() + " ~ " + mBean.getActTimeEnd());
		tv_inviteDeptName.setText(mBean.getInviteDeptName());
		tv_workContent.setText(mBean.getWorkContent());
		tv_workPlace.setText(mBean.getWorkPlace());
		tv_major.setText(mBean.getMajor());
		tv_haveExpertNum.setText(mBean.getHaveExpertNum());
		tv_randomExpertNum.setText(mBean.getRandomExpertNum());
		tv_appointExpertNum.setText(mBean.getAppointExpertNum());
		tv_specialExpertNum.setText(mBean.getSpecialExpertNum());
		tv_expertAccord.setText(mBean.getExpertAccord());
		tv_specialReason.setText(mBean.getSpecialReason());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
