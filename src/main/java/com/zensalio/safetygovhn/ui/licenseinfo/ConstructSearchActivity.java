/*
 * Collects three construction-licence filters (unit name, project name and licence number) and
 * returns them to the screen that started it. Tapping a row opens DialogUtils.showEditDialog with
 * that row's current text and its TextView. Tapping search reads the three TextViews, puts them
 * under BUNDLE_ENTNAME, BUNDLE_CONNAME and BUNDLE_CONNO, and finishes with RESULT_OK.
 */
package com.zensalio.safetygovhn.ui.licenseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 施工许可证搜索Activity
 */
public class ConstructSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * 单位名称过滤
	 */
	public static final String BUNDLE_ENTNAME = "entName";
	
	/**
	 * 项目名称
	 */
	
	public static final String BUNDLE_CONNAME = "conName";
	
	/**
	 * 许可证号
	 */
	public static final String BUNDLE_CONNO = "conNo";
	/**
	 * Inflated once in onCreate and kept, so initView can find its children.
	 */
	private View rootView;
	private Button btn_search;
	private RelativeLayout rl_entName;
	private RelativeLayout rl_conName;
	private RelativeLayout rl_conNo;
	/**
	 * 单位名称
	 */
	private TextView tv_entName;
	/**
	 * 项目名称名称
	 */
	private TextView tv_conName;
	/**
	 * 许可证号
	 */
	private TextView tv_conNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_construct_search, null);
		setContentView(rootView);
		// initView looks up views through rootView, so it needs rootView set first.
		initView();
	}

	/**
	 * 初始化布局
	 */
	public void initView() {
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		
		rl_conName = (RelativeLayout) rootView.findViewById(R.id.rl_conName);
		tv_conName = (TextView) rootView.findViewById(R.id.tv_conName);
		rl_conName.setOnClickListener(this);
		
		rl_conNo = (RelativeLayout) rootView.findViewById(R.id.rl_conNo);
		tv_conNo = (TextView) rootView.findViewById(R.id.tv_conNo);
		rl_conNo.setOnClickListener(this);
		
		// 搜索按钮
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 单位名称过滤
		case R.id.rl_entName:
			// The current text is passed in so the dialog reopens showing the last value.
			// tv_entName is the only place this filter is held until search is tapped.
			DialogUtils.showEditDialog(this,R.string.dangersource_search_entName,R.string.dangersource_search_entName_hint, tv_entName.getText().toString(),tv_entName);
			break;
		// 搜索按钮
		case R.id.btn_search:
			onFinishClick();
			break;
		case R.id.rl_conName:
			DialogUtils.showEditDialog(this,R.string.li_search_conName,R.string.li_search_conName_hint, tv_conName.getText().toString(),tv_conName);
			break;
		// 证照号
		case R.id.rl_conNo:
			DialogUtils.showEditDialog(this,R.string.li_search_conNo,R.string.li_search_conNo_hint, tv_conNo.getText().toString(),tv_conNo);
			break;
		}

	}

	// 关闭页面
	private void onFinishClick() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// Untouched fields are sent as empty strings, the same as the list screens' starting
		// filter values.
		String entName = tv_entName.getText().toString();
		String conName = tv_conName.getText().toString();
		String conNo = tv_conNo.getText().toString();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_CONNAME, conName);
		bundle.putString(BUNDLE_CONNO, conNo);
		data.putExtras(bundle);
		// These keys must match the ones ConstructListActivity.onActivityResult reads. Backing out
		// without tapping search returns no data and RESULT_CANCELED.
		setResult(RESULT_OK, data);
		this.finish();
	}
}
