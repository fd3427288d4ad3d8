/*
 * Search form for the risk list, with a risk name and a risk level. Tapping the name row opens an
 * edit dialog that writes into tv_riskName. Tapping the level row opens a wheel selector over the
 * RISK_LEVEL parameters that writes into tv_riskLevel, which keeps the chosen code in its tag. The
 * search button returns both values as extras with RESULT_OK and closes the screen.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 
 * 风险核查搜索
 */
public class EntRiskListSearchActivity extends BaseFragmentActivity implements OnClickListener {

	private View rootView;
	
	private RelativeLayout rl_riskName;
	private TextView tv_riskName;
	
	private RelativeLayout rl_riskLevel;
	private TextView tv_riskLevel;
	
	private Button btn_search;
	
	private WhellSelect mWhellSelect;
	private ExpandSelect mExpandSelect;
	
	/**
	 * These keys are what EntRiskListActivity reads in onActivityResult; changing a value here
	 * changes that contract.
	 */
	public static final String BUNDLE_RISKNAME = "entname";
	public static final String BUNDLE_RISKTYPECODE = "riskypecode";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_entrisk_list_search, null);
		
		setTitle(R.string.search_titles);
		
		setContentView(rootView);
				
		initView();
	}

	private void initView() {
		
		rl_riskName = (RelativeLayout) rootView.findViewById(R.id.rl_riskName);
		tv_riskName = (TextView) rootView.findViewById(R.id.tv_riskName);
		
		rl_riskLevel = (RelativeLayout) rootView.findViewById(R.id.rl_riskLevel);
		tv_riskLevel = (TextView) rootView.findViewById(R.id.tv_riskLevel);
		// An empty tag means no level is chosen, so the tag reads as "" rather than null until the
		// wheel sets it.
		tv_riskLevel.setTag("");
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		
		mExpandSelect = new ExpandSelect(this);
		
		mWhellSelect = new WhellSelect(this, rootView);
		
		rl_riskName.setOnClickListener(this);
		rl_riskLevel.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		
	}
	
	
	private void commitData() {
		// The name is whatever the edit dialog last wrote into the text view.
		String entName = (String) tv_riskName.getText();
		String riskTypeCode = (String) tv_riskLevel.getTag();
		
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_RISKNAME, entName);
		bundle.putString(BUNDLE_RISKTYPECODE, riskTypeCode);
		i.putExtras(bundle);
		// Only this path sets RESULT_OK. Leaving by back gives no OK result, so the list keeps its
		// old filters.
		setResult(Activity.RESULT_OK, i);
		finish();
	}
	
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.btn_search:
			commitData();
			break;
		case R.id.rl_riskName:// 风险点名称
			// The current text, trimmed, is passed so the edit dialog opens with the existing
			// value.
			String entName = tv_riskName.getText().toString().trim();
			DialogUtils.showEditDialog(this, R.string.risk_list_search_riskName, R.string.risk_list_search_riskName_hint, entName, tv_riskName);
			break;
		case R.id.rl_riskLevel:// 风险等级
			// The selector receives the current level code and the view whose tag and text it
			// updates.
			String riskTypeCode = (String) tv_riskLevel.getTag();
			
			mWhellSelect.selectLocalParam(SysParams.RISK_LEVEL.getCode(), riskTypeCode, tv_riskLevel);
			
			break;
		default:
			break;
		}
	}
	
}
