/*
 * Collects two search filters, check standard and check content, and returns them to the caller.
 * Tapping either row opens an edit dialog for that row's TextView. The search button reads both
 * TextViews, puts them under BUNDLE_CHECKSTAND and BUNDLE_CHECKCONTENT, sets RESULT_OK and closes,
 * which is the result SupcheckItemlistActivity.onActivityResult waits for.
 */
package com.zensalio.safetygovhn.ui.supcheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查项条目查询
 * @ClassName: SupcheckSearchActivity
 */
public class SupcheckSearchActivity extends BaseFragmentActivity implements View.OnClickListener{

	private TextView tv_checkStand,tv_checkContent;
	private Button btn_search;
	private RelativeLayout rl_checkStand,rl_checkContent;
	private View rootView;
	/**
	 * Key names shared with SupcheckItemlistActivity, which reads the returned extras by these
	 * constants.
	 */
	public static final String BUNDLE_CHECKSTAND = "checkStand";
	public static final String BUNDLE_CHECKCONTENT = "checkContent";
	
	
	private WhellSelect whellSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_item_search, null);
		setContentView(rootView);	
		initView();
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		rl_checkStand = (RelativeLayout) findViewById(R.id.rl_checkStand);
		rl_checkContent = (RelativeLayout) findViewById(R.id.rl_checkContent);
		
		tv_checkStand = (TextView) findViewById(R.id.tv_checkStand);
		tv_checkContent = (TextView) findViewById(R.id.tv_checkContent);
		
		btn_search = (Button) findViewById(R.id.btn_search);
		rl_checkStand.setOnClickListener(this);
		rl_checkContent.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		whellSelect = new WhellSelect(this, rootView);
		
		

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			onFinishClick();
			break;
		case R.id.rl_checkStand:
			// The dialog gets the row's current text as its starting value and the TextView itself
			// as the target. Whatever the TextView shows when search is pressed becomes the
			// filter.
			DialogUtils.showEditDialog(this, R.string.st_supcheck_itemlist_checkStand, 
					R.string.st_supcheck_itemlist_checkStand_hint, 
					tv_checkStand.getText().toString(), tv_checkStand);
			break;
		case R.id.rl_checkContent:
			DialogUtils.showEditDialog(this, R.string.st_supcheck_itemlist_checkContent,
					R.string.st_supcheck_itemlist_checkContent_hint, 
					tv_checkContent.getText().toString(), tv_checkContent);
			break;
		}
		
	}

 

	/**
	 * @Description 完成按钮事件
	 */
	private void onFinishClick() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// Both filters are read from what the TextViews display, not from any separate field.
		String checkStand = (String) tv_checkStand.getText();
		String checkContent = (String) tv_checkContent.getText();
		
		bundle.putString(BUNDLE_CHECKSTAND, checkStand);
		bundle.putString(BUNDLE_CHECKCONTENT, checkContent);
		data.putExtras(bundle);
		// Only this path sets RESULT_OK. Leaving by back returns without this result, so the list
		// keeps its old filters.
		setResult(RESULT_OK, data);
		finish();
	}
	
}
