/*
 * A search form for emergency rescue teams that hands its criteria back to the screen that opened
 * it. Each row is filled in its own way: the two name fields through edit dialogs, the team type
 * and region through selector screens whose answers arrive in onActivityResult, and the specialty
 * through a wheel selector. For the selector fields the chosen code is kept in the TextView's tag
 * and the readable name in its text. Pressing search packs the two names and three tag codes into
 * a result Intent under the BUNDLE_ keys, returns RESULT_OK and finishes. The caller's "mSource"
 * extra decides whether the unit-name row is shown.
 */
package com.zensalio.safetygovhn.ui.accrescue;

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
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**应急-队伍-搜索
 */
public class AccrescueTeamSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	
	/**
	 * Request codes tell onActivityResult which selector screen is answering: 100 is the region
	 * picker and 201 is the team-type picker.
	 */
	private static final int REQUEST_BUSIDISTID = 100;
	private static final int REQUEST_LICTYPE = 201;
	
	/**
	 * Keys of the result bundle built in onFinishClick. A selector field left untouched is
	 * returned as an empty string, because its tag starts as "".
	 */
	public static final String BUNDLE_ENTNAME = "entName";//企/单位代表名称
	public static final String BUNDLE_TEAMNAME = "teamName";//队伍名称
	public static final String BUNDLE_TEAMTYPECODE = "teamTypeCode";//队伍类别
	public static final String BUNDLE_GOODDEALACCTYPECODE = "goodDealAccTypeCode";
	public static final String BUNDLE_BUSIDISTID = "busiDistId";



	private View rootView;
	private WhellSelect mWhellSelect;
	private ExpandSelect mExpandSelect;
	
	private RelativeLayout rl_entName;//企/单位代表名称
	private TextView tv_entName;

	private RelativeLayout rl_teamName;//队伍名称
	private TextView tv_teamName;

	private RelativeLayout rl_teamTypeCode;//队伍类别
	private TextView tv_teamTypeCode;

	private RelativeLayout rl_goodDealAccTypeCode;
	private TextView tv_goodDealAccTypeCode;//应急专长

	private RelativeLayout rl_busiDistId;//所在地
	private TextView tv_busiDistId;

	private Button btn_search;//查询
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_team_search,null);
		setContentView(rootView);
		initView();
		// initBundle must run after initView, because it changes the visibility of rl_entName,
		// which is only assigned in initView.
		initBundle();

	}

	private void initBundle() {
		Bundle bundle= getIntent().getExtras();
		String source;
		if (bundle!=null) {
			source = bundle.getString("mSource", "");
			// "01" hides the unit-name row and "02" shows it. Any other value, or no extras at
			// all, leaves the visibility from the layout.
			if ("01".equals(source)) {
				rl_entName.setVisibility(View.GONE);
			}else if ("02".equals(source)) {
				rl_entName.setVisibility(View.VISIBLE);
			}
		}
	}

	public void initView(){
		rl_entName = (RelativeLayout)rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		
		rl_teamName = (RelativeLayout)rootView.findViewById(R.id.rl_teamName);
		tv_teamName = (TextView) rootView.findViewById(R.id.tv_teamName);
		rl_teamName.setOnClickListener(this);

		rl_teamTypeCode = (RelativeLayout)rootView.findViewById(R.id.rl_teamTypeCode);
		tv_teamTypeCode = (TextView) rootView.findViewById(R.id.tv_teamTypeCode);
		// The tag holds the selected code. Starting it at "" matters for two reasons: onClick
		// casts it to String, and onFinishClick calls toString on it, so an unselected field gives
		// an empty code instead of a null.
		tv_teamTypeCode.setTag("");
		rl_teamTypeCode.setOnClickListener(this);
		
		rl_goodDealAccTypeCode = (RelativeLayout)rootView.findViewById(R.id.rl_goodDealAccTypeCode);
		tv_goodDealAccTypeCode = (TextView) rootView.findViewById(R.id.tv_goodDealAccTypeCode);
		tv_goodDealAccTypeCode.setTag("");
		rl_goodDealAccTypeCode.setOnClickListener(this);
		
		rl_busiDistId = (RelativeLayout)rootView.findViewById(R.id.rl_busiDistId);
		tv_busiDistId = (TextView) rootView.findViewById(R.id.tv_busiDistId);
		tv_busiDistId.setTag("");
		rl_busiDistId.setOnClickListener(this);
		
		btn_search = (Button)rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		mWhellSelect = new WhellSelect(this, rootView);
		mExpandSelect = new ExpandSelect(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName://企业名称
			DialogUtils.showEditDialog(this, R.string.dangersource_search_entName, R.string.dangersource_search_entName_hint, tv_entName.getText().toString(), tv_entName);
			break;//队伍名称
		case R.id.rl_teamName:
			DialogUtils.showEditDialog(this, R.string.team_search_teamName, R.string.team_search_teamName_hint, tv_teamName.getText().toString(), tv_teamName);
			break;//队伍类别
		case R.id.rl_teamTypeCode:

			// The current code goes to the selector together with REQUEST_LICTYPE, and the answer
			// comes back in onActivityResult.
			String licTypeCode = (String) tv_teamTypeCode.getTag();

			mExpandSelect.expandSelectParam(
					SysParams.teamTypeCode_C08.getCode(), licTypeCode,
					REQUEST_LICTYPE);

			break;//技术专长
		case R.id.rl_goodDealAccTypeCode:

			// The target TextView is given straight to the wheel selector, so this field has no
			// request code. onFinishClick reads whatever tag the view holds at search time.
			mWhellSelect.selectLocalParam(SysParams.goodDealAccTypeCode_E92.getCode(), "", tv_goodDealAccTypeCode);
			break;//所在地
		case R.id.rl_busiDistId:

			String tag= (String) tv_busiDistId.getTag();
			// The region picker answers under REQUEST_BUSIDISTID.
			mExpandSelect.guideSelectPCArea(false, REQUEST_BUSIDISTID,true);

			break;
		case R.id.btn_search://查询

			onFinishClick();

			break;
		default:
			break;
		}

	}

	@Override
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_BUSIDISTID:
			
			// Only the presence of data is checked; resultCode is not examined. When no data comes
			// back, the field keeps its previous value.
			if(data!=null){
				Bundle bundle=data.getExtras();
				// Missing keys fall back to "". A result without area keys therefore sets both the
				// code and the name to empty.
				String area_code=bundle.getString("bundle_area_code","");
				String area_name=bundle.getString("bundle_area_name","");
				tv_busiDistId.setTag(area_code);
				tv_busiDistId.setText(area_name);
			}
			
			break;
		case REQUEST_LICTYPE:

			if (data != null) {
				String typeCode = data.getStringExtra("bundle_param_code");
				String typeName = data.getStringExtra("bundle_param_name");
				// An empty or null code is ignored, so the previous team-type selection is kept.
				if (StringUtils.isNotEmpty(typeCode)) {
					tv_teamTypeCode.setText(typeName);
					tv_teamTypeCode.setTag(typeCode);
				}
			}

			break;


		default:
			break;
		}
		
	}

	
	/**
	 * The caller receives the display text for the two name fields but the tag codes for the three
	 * selector fields. For example, it gets the region code, not the region name.
	 */
	private void onFinishClick(){
		Intent intent = new Intent();
		
		Bundle bundle = new Bundle();
		
		String entName = tv_entName.getText().toString();
		String teamName = tv_teamName.getText().toString();
		String teamTypeCode = tv_teamTypeCode.getTag().toString();
		String goodDealAccTypeCode = tv_goodDealAccTypeCode.getTag().toString();
		String busiDistId = tv_busiDistId.getTag().toString();
		
		bundle.putString(BUNDLE_ENTNAME,entName);
		bundle.putString(BUNDLE_TEAMNAME,teamName);
		bundle.putString(BUNDLE_TEAMTYPECODE,teamTypeCode);
		bundle.putString(BUNDLE_GOODDEALACCTYPECODE,goodDealAccTypeCode);
		bundle.putString(BUNDLE_BUSIDISTID,busiDistId);

		
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		
		finish();
	}

}
