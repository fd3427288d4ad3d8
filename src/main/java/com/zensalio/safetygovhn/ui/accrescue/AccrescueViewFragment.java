/*
 * Shows read-only details of an enterprise and one of its accidents, taken from serialized beans
 * in the fragment arguments. onCreate inflates the layout, finds the text views, reads the
 * arguments and then fills the views. That order is required: showData writes into views that
 * initView looks up. The cached root view is handed back from onCreateView.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;

public class AccrescueViewFragment extends Fragment {
	
	private View rootView;
	private static final int MESSAGE_ENTVIEW = 100;
	
	private TextView tv_entName;//企业名称
	private TextView tv_legalPsnTel;//法人电话
	private TextView tv_busiTypeCode;//单位类型 
	private TextView tv_accCategoryName;//事故类别
	private TextView tv_proAddress;//公司地址
	private TextView tv_accTime;
	private TextView tv_legalPsnName;//负责人姓名
	
	/**
	 * 获取参数
	 */
	private AccidentsBean mAccBean;
	private EnterpriseBean mEntBean;
	
	private String mEntid;
	
	private Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_accrescue_view, null);
		initView();
		initBundle();
		// Both beans must be present in the arguments, because showData uses them without null
		// checks.
		showData(mAccBean, mEntBean);
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if(bundle != null) {
			// The keys "bundle_entbean" and "bundle_bean" must match the ones the caller puts into
			// the argument bundle.
			mEntBean = (EnterpriseBean) bundle.getSerializable("bundle_entbean");
			mAccBean = (AccidentsBean) bundle.getSerializable("bundle_bean");
		}
	}
	
	private void showData(AccidentsBean accBean, EnterpriseBean entBean) {
		
		tv_entName.setText(entBean.getEntName());
		tv_legalPsnTel.setText(entBean.getLeadPsnTel());
		tv_busiTypeCode.setText(entBean.getBusiTypeName());
		tv_proAddress.setText(entBean.getProAddress());
		tv_legalPsnName.setText(entBean.getLeadPsnName());
		// The accident time is only shown when present, and is turned from yyyyMMdd into
		// yyyy-MM-dd. For example, eight digits become year, month and day separated by dashes.
		if(accBean.getAccTime() != null) {
			tv_accTime.setText(DateUtils.formatDate(accBean.getAccTime(), 
					"yyyyMMdd", "yyyy-MM-dd"));
		}
		tv_accCategoryName.setText(accBean.getAccCategoryName());
	}

	/**
	 * Views are looked up on rootView, so this must run after the inflation in onCreate.
	 */
	private void initView() {
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_legalPsnTel = (TextView) rootView.findViewById(R.id.tv_legalPsnTel);
		tv_busiTypeCode = (TextView) rootView.findViewById(R.id.tv_busiTypeCode);
		tv_accCategoryName = (TextView) rootView.findViewById(R.id.tv_accCategoryName);
		tv_proAddress = (TextView) rootView.findViewById(R.id.tv_proAddress);
		tv_accTime = (TextView) rootView.findViewById(R.id.tv_accTime);
		tv_legalPsnName = (TextView) rootView.findViewById(R.id.tv_legalPsnName);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个any view has already 
		// been added to a parent报错
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		} 
		return rootView;
	}
}
