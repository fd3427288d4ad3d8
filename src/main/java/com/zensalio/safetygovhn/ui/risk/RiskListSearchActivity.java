/*
 * Search form for the risk list, with three fields. The enterprise name is typed into an edit
 * dialog. The district is picked through ExpandSelect and comes back in onActivityResult. The risk
 * level is picked with WhellSelect, which is given the level's text view. Each text view shows a
 * label, and the district and level views carry their codes in their tags. commitData returns the
 * name text and those two tag codes as RESULT_OK extras under the BUNDLE_ keys that
 * RiskListActivity reads.
 */
package com.zensalio.safetygovhn.ui.risk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class RiskListSearchActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	public static final String BUNDLE_BUSIDISTID = "busidistid";
	public static final String BUNDLE_ENTNAME = "entname";
	/**
	 * Carries the chosen risk level code, which RiskListActivity stores as its risk level filter.
	 */
	public static final String BUNDLE_RISKTYPECODE = "riskypecode";
	/**
	 * Request code for the district picker, matched in onActivityResult.
	 */
	private static final int REQUEST_BUSIDIST = 200;
	private View rootView;
	
	private RelativeLayout rl_entName;
	private TextView tv_entName;
	private RelativeLayout rl_busiDist;
	private TextView tv_busiDist;
	private RelativeLayout rl_riskLevel ;
	private TextView tv_riskLevel ;
	private Button btn_search;
	
	private ExpandSelect mExpandSelect;
	private WhellSelect mWhellSelect;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.rootView = LayoutInflater.from(this).inflate(R.layout.activity_risk_list_search, null);
		setTitle(R.string.search_titles);
		setContentView(rootView);
		initView();
	}
	private void initView() {
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		
		rl_busiDist = (RelativeLayout) rootView.findViewById(R.id.rl_busiDist);
		tv_busiDist = (TextView) rootView.findViewById(R.id.tv_busiDist);
		// The tags start as "", so an unchosen district or level is sent as an empty code rather
		// than null.
		tv_busiDist.setTag("");
		rl_riskLevel = (RelativeLayout) rootView.findViewById(R.id.rl_riskLevel);
		tv_riskLevel = (TextView) rootView.findViewById(R.id.tv_riskLevel);
		tv_riskLevel.setTag("");
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		
		mExpandSelect = new ExpandSelect(this);
		mWhellSelect = new WhellSelect(this,rootView);
		
		rl_entName.setOnClickListener(this);
		rl_busiDist.setOnClickListener(this);
		rl_riskLevel.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}
	private void commitData() {
		String entName = (String) tv_entName.getText();
		// The code is read from the tag, not the shown text, which holds only the district name.
		String busiDist = (String) tv_busiDist.getTag(); //busiDist编码
		String riskLevel = (String) tv_riskLevel.getTag(); //type_code
		
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_BUSIDISTID, busiDist);
		bundle.putString(BUNDLE_RISKTYPECODE, riskLevel);
		data.putExtras(bundle);
		// RESULT_OK matters because RiskListActivity ignores any other result code.
		this.setResult(RESULT_OK,data);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(RESULT_OK == resultCode){
			switch (requestCode) {
			case REQUEST_BUSIDIST:
				if(data!=null){
					Bundle bundle = data.getExtras();
					// Missing keys fall back to "", leaving an empty code and an empty label.
					String area_code = bundle.getString("bundle_area_code","");
					String area_name = bundle.getString("bundle_area_name","");
					
					// The code goes to the tag for commitData, and the name goes to the text for
					// display.
					tv_busiDist.setTag(area_code);
					tv_busiDist.setText(area_name);
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_entName:
				String entName = tv_entName.getText().toString().trim();
				// The current trimmed name is passed as the dialog's starting value, along with
				// tv_entName as the view to fill.
				DialogUtils.showEditDialog(this, R.string.occd_diseasetlist_search_entName,R.string.occd_diseasetlist_search_entName_hint,entName,tv_entName);
				break;
			case R.id.btn_search:
				commitData();
				break;
			case R.id.rl_busiDist:
				// REQUEST_BUSIDIST routes the picked district back to onActivityResult, starting
				// from the user's AREA_ID.
				mExpandSelect.guideSelectPCArea(Constant.User.AREA_ID, REQUEST_BUSIDIST,false);
				break;
			case R.id.rl_riskLevel:
				// The current tag code is passed as the preselected value, and tv_riskLevel as the
				// view that receives the choice.
				String riskLevel = (String) tv_riskLevel.getTag();
				mWhellSelect.selectLocalParam(SysParams.RISK_LEVEL.getCode(),riskLevel, tv_riskLevel);
				break;
			default:
				break;
		}
	}
}
