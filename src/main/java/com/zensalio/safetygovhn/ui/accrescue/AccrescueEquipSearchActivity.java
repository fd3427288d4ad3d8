/*
 * Collects equipment search filters and returns them as a RESULT_OK Intent under the BUNDLE_ keys:
 * equipment name, owning team, equipment type code and district id. Name and team are typed into
 * text dialogs and read from the views' text. Type and district are chosen in picker screens
 * started for a result; each code is kept in the view's tag and each name is shown as its text.
 * onActivityResult routes the two picker results by request code, and onFinishClick packs all four
 * values and closes the screen.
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

/***
 * 应急装备--政府-搜索
 *
 */
public class AccrescueEquipSearchActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/** bundle key：辖区id */
	public static final String BUNDLE_BUSIDISTID = "busiDistId";
	/** bundle key：装备名称 */
	public static final String BUNDLE_EQUIPNAME = "equipName";
	/** bundle key：所属队伍 */
	public static final String BUNDLE_OWNTEAM = "ownTeam";
	/** bundle key：装备种类代码*/
	public static final String BUNDLE_EQUIPTYPECODE2 = "equipTypeCode2";
	
	/** 请求码：业务辖区*/
	private final static int REQUEST_BUSIDISTID = 100;
	/** 请求码：装备种类选择*/
	private final static int REQUEST_LICTYPE = 201;
	
	private View rootView;

	private RelativeLayout rl_equipName;
	private TextView tv_equipName;

	private RelativeLayout rl_ownTeam;
	private TextView tv_ownTeam;
	
	private RelativeLayout rl_equipTypeCode2;
	private TextView tv_equipTypeCode2;
	
	private RelativeLayout rl_busiDistId;
	private TextView tv_busiDistId;

	private Button btn_search;
	
	/** 高级选择 */
	private ExpandSelect mExpandSelect;

	/** 滚轮选择 */
	private WhellSelect mWhellSelect ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_equip_search, null);
		setContentView(rootView);
		initView();

	}

	public void initView() {
		 //装备名称
		rl_equipName =  (RelativeLayout) rootView.findViewById(R.id.rl_equipName);
		tv_equipName = (TextView) rootView.findViewById(R.id.tv_equipName);
		rl_equipName.setOnClickListener(this);
		//所属队伍
		rl_ownTeam =  (RelativeLayout) rootView.findViewById(R.id.rl_ownTeam);
		tv_ownTeam = (TextView) rootView.findViewById(R.id.tv_ownTeam);
		rl_ownTeam.setOnClickListener(this);
		//装备种类代码
		rl_equipTypeCode2 =  (RelativeLayout) rootView.findViewById(R.id.rl_equipTypeCode2);
		tv_equipTypeCode2 = (TextView) rootView.findViewById(R.id.tv_equipTypeCode2);
		tv_equipTypeCode2.setTag("");
		rl_equipTypeCode2.setOnClickListener(this);
		//辖区
		rl_busiDistId =  (RelativeLayout) rootView.findViewById(R.id.rl_busiDistId);
		tv_busiDistId = (TextView) rootView.findViewById(R.id.tv_busiDistId);
		// Both code tags start as empty strings, so onFinishClick can call toString on them before
		// anything is picked.
		tv_busiDistId.setTag("");
		rl_busiDistId.setOnClickListener(this);
		//搜索按钮
		btn_search =  (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		mWhellSelect = new WhellSelect(this,rootView);
		mExpandSelect = new ExpandSelect(this);
		
	}

	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_search:
				onFinishClick();
				break;
			case R.id.rl_busiDistId:
				String tag =(String) tv_busiDistId.getTag();
				// The request code passed here is the one onActivityResult matches to store the
				// chosen area.
				mExpandSelect.guideSelectPCArea(false,REQUEST_BUSIDISTID,true);
				break;
			case R.id.rl_equipName:
				DialogUtils.showEditDialog(this,R.string.team_search_equipName,R.string.team_search_equipName_hint,tv_equipName.getText().toString(),tv_equipName);
				break;
			case R.id.rl_equipTypeCode2:
				//获取tag
				String licTypeCode= (String) tv_equipTypeCode2.getTag();
				// The current type code is passed with the C16 parameter group, so the picker is
				// given the existing choice.
				mExpandSelect.expandSelectParam(SysParams.equipTypeCode2_C16.getCode(), licTypeCode, REQUEST_LICTYPE);
				break;
			case R.id.rl_ownTeam:
				DialogUtils.showEditDialog(this,R.string.team_search_ownTeam,R.string.team_search_ownTeam_hint,tv_ownTeam.getText().toString(),tv_ownTeam);
				break;

		}

	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The result code is not checked here; only a null Intent leaves the fields unchanged.
		switch (requestCode)
		{
			case REQUEST_BUSIDISTID:
				if(data!=null){
					Bundle bundle = data.getExtras();
					// The area code goes into the tag for submission and the name into the visible
					// text. Missing keys give empty strings.
					String area_code= bundle.getString("bundle_area_code", "");
					String area_name= bundle.getString("bundle_area_name","");
					tv_busiDistId.setTag(area_code);
					tv_busiDistId.setText(area_name);
				}
			break;
			case REQUEST_LICTYPE:
				if(data!=null){
					String typeCode = data.getStringExtra("bundle_param_code");
					String typeName  = data.getStringExtra("bundle_param_name");
					// An empty code leaves the earlier type choice in place, so a blank selection
					// does not clear it.
					if(StringUtils.isNotEmpty(typeCode)){
						tv_equipTypeCode2.setText(typeName);
						tv_equipTypeCode2.setTag(typeCode);
					}
				}
				break;
		}

	}
	

	private void onFinishClick(){
		///传递数据 表单数据
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		String equipName = (String) tv_equipName.getText().toString();
		String ownTeam = (String) tv_ownTeam.getText().toString();
		// The codes come from the tags, and the two free-text fields come from the visible text.
		String equipTypeCode2 =(String) tv_equipTypeCode2.getTag().toString();
		String busiDistId = (String) tv_busiDistId.getTag().toString();
		bundle.putString(BUNDLE_EQUIPNAME, equipName);
		bundle.putString(BUNDLE_OWNTEAM, ownTeam);
		bundle.putString(BUNDLE_EQUIPTYPECODE2, equipTypeCode2);
		// BUNDLE_BUSIDISTID is the same key the list fragments read from their arguments in
		// getBusiDistId.
		bundle.putString(BUNDLE_BUSIDISTID, busiDistId);

		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

}
