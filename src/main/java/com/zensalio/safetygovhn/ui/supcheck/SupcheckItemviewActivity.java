/*
 * Shows the details of one check item. The SupcheckItemBean passed under the extra key "bean"
 * fills the title, a name label and five text fields for content, standard, method, law and
 * punishment.
 */
package com.zensalio.safetygovhn.ui.supcheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SupcheckItemBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查项详情页
 * @ClassName: SupcheckItemviewActivity
 */
public class SupcheckItemviewActivity extends BaseFragmentActivity {

	private SupcheckItemBean mBean;
	private String TabName = "";
	private View rootView ;
	private EditText et_checkStand,et_checkContent,et_checkMethod,et_law,et_punish;
	private TextView tv_itemName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent and kept so initView can look up the views on it.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_item_view, null);
		setContentView(rootView);	
		// Order matters: mBean must be read before setTitle uses it, and initView must find the
		// views before showData writes into them.
		initBundle();
		setTitle(mBean.getItemName());
		initView();
		showData(mBean);
	}



	private void showData(SupcheckItemBean bean) {
		tv_itemName.setText(bean.getItemName());
		et_checkContent.setText(bean.getCheckContent());
		et_checkStand.setText(bean.getCheckStand());
		et_checkMethod.setText(bean.getCheckMethod());
		et_law.setText(bean.getLaw());
		et_punish.setText(bean.getPunish());
	}



	/**
	 * 初始化控件
	 */
	private void initView() {
		tv_itemName =  (TextView) rootView.findViewById(R.id.tv_itemName);
		et_checkContent = (EditText) rootView.findViewById(R.id.et_checkContent);
		et_checkStand = (EditText) rootView.findViewById(R.id.et_checkStand);
		et_checkMethod = (EditText) rootView.findViewById(R.id.et_checkMethod);
		et_law = (EditText) rootView.findViewById(R.id.et_law);
		et_punish = (EditText) rootView.findViewById(R.id.et_punish);
	}



	/**
	 * 获取界面传入参数
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		// Reads the key under which SupcheckItemlistActivity stores the tapped row's bean.
		mBean  = (SupcheckItemBean) bundle.getSerializable("bean");
	}

}
