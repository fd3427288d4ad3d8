/*
 * Collects filter values for the emergency list from a form of tappable rows and returns them to
 * the screen that started this one as result extras. Each row's TextView shows a display value,
 * and its tag holds the code that is sent. onClick opens the matching picker: ExpandSelect screens
 * whose choices come back through onActivityResult by request code, WhellSelect or SelectTime
 * helpers handed the TextView, or an edit dialog for the title. The search button runs checkDate,
 * and when it passes, commitData packs the tags plus the title text and finishes with RESULT_OK.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * Emergency List Search Page|应急管理模块列表查询
 */
public class EcListSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Kept so WhellSelect can be built with the inflated layout in initView.
	 */
	private View rootView = null;

	private RelativeLayout rl_ec_sendDistrictId;// 省-地区
	private TextView tv_ec_sendDistrictId;

	private RelativeLayout rl_ec_ecTitle;// 事件名称
	private TextView tv_ec_ecTitle;

	private RelativeLayout rl_ec_ecType;// 事件类别
	private TextView tv_ec_ecType;

	private RelativeLayout rl_ec_ecLevel;// 事件级别
	private TextView tv_ec_ecLevel;

	private RelativeLayout rl_ec_flowStausCode;// 事件状态
	private TextView tv_ec_flowStausCode;

	private RelativeLayout rl_ec_senTimeS;// 事件上报时间起
	private TextView tv_ec_senTimeS;

	private RelativeLayout rl_ec_senTimeE;// 事件上报时间止
	private TextView tv_ec_senTimeE;

	private Button btn_search;// 搜索按钮

	private SelectTime mSelectTime;
	private ExpandSelect mExpandSelect;
	private WhellSelect mWhellSelect;

	/**
	 * Request codes passed to ExpandSelect; onActivityResult switches on them to know which row
	 * the returned code and name belong to.
	 */
	private static final int REQUEST_BUSIDISTCODE = 200;// 地区
	private static final int REQUEST_ECTYPECODE = 201;// 事件类别

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_eclist_search, null);
		setTitle(R.string.ec_list_search_title);
		setContentView(rootView);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView(){
		rl_ec_sendDistrictId=(RelativeLayout) findViewById(R.id.rl_ec_sendDistrictId);
		tv_ec_sendDistrictId=(TextView) findViewById(R.id.tv_ec_sendDistrictId);
		rl_ec_sendDistrictId.setOnClickListener(this);
		// An empty tag lets commitData and the pickers call getTag().toString() before any choice
		// is made; every row below starts the same way.
		tv_ec_sendDistrictId.setTag("");
			
		rl_ec_ecTitle=(RelativeLayout) findViewById(R.id.rl_ec_ecTitle);
		tv_ec_ecTitle=(TextView) findViewById(R.id.tv_ec_ecTitle);
		rl_ec_ecTitle.setOnClickListener(this);
		tv_ec_ecTitle.setTag("");
	
		rl_ec_ecType=(RelativeLayout) findViewById(R.id.rl_ec_ecType);
		tv_ec_ecType=(TextView) findViewById(R.id.tv_ec_ecType);	
		rl_ec_ecType.setOnClickListener(this);
		tv_ec_ecType.setTag("");
	
		rl_ec_ecLevel=(RelativeLayout) findViewById(R.id.rl_ec_ecLevel);
		tv_ec_ecLevel=(TextView) findViewById(R.id.tv_ec_ecLevel);
		rl_ec_ecLevel.setOnClickListener(this);
		tv_ec_ecLevel.setTag("");
		
		rl_ec_flowStausCode=(RelativeLayout) findViewById(R.id.rl_ec_flowStausCode);
		tv_ec_flowStausCode=(TextView) findViewById(R.id.tv_ec_flowStausCode);
		rl_ec_flowStausCode.setOnClickListener(this);
		tv_ec_flowStausCode.setTag("");
		
		rl_ec_senTimeS=(RelativeLayout) findViewById(R.id.rl_ec_senTimeS);
		tv_ec_senTimeS=(TextView) findViewById(R.id.tv_ec_senTimeS);
		rl_ec_senTimeS.setOnClickListener(this);
		tv_ec_senTimeS.setTag("");
		
		rl_ec_senTimeE=(RelativeLayout) findViewById(R.id.rl_ec_senTimeE);
		tv_ec_senTimeE=(TextView) findViewById(R.id.tv_ec_senTimeE);
		rl_ec_senTimeE.setOnClickListener(this);
		tv_ec_senTimeE.setTag("");
		
		btn_search=(Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		// WhellSelect receives rootView, so onCreate must inflate and set the layout before
		// initView runs.
		mWhellSelect=new WhellSelect(this,rootView);
		mSelectTime=new SelectTime(this);
		mExpandSelect=new ExpandSelect(this);
	}
	
	@Override
	public void onClick(View v) {
		String busiDistCode;
		switch (v.getId()) {
		case R.id.btn_search:// 搜索
				// Search only commits when the date range passes checkDate; otherwise the screen
				// stays open and the toast from checkDate is the only feedback.
				if(checkDate(tv_ec_senTimeS,tv_ec_senTimeE)){
					commitData();
				}
			break;
		case R.id.rl_ec_sendDistrictId:// 选择省-地区
			// The current area code in the tag is passed as the preselected value, and the new
			// choice arrives in onActivityResult under REQUEST_BUSIDISTCODE.
			busiDistCode = (String) tv_ec_sendDistrictId.getTag();
			mExpandSelect.expandSelectArea(Constant.AREA_ROOT_CODE,busiDistCode,REQUEST_BUSIDISTCODE);
			break;
		case R.id.rl_ec_ecTitle://事件名称
			// The title is free text: the dialog is seeded with the current text and given
			// tv_ec_ecTitle, and commitData reads its text rather than its tag.
			DialogUtils.showEditDialog(this, R.string.ec_list_search_ecTitle_format, R.string.ec_list_search_ecTitle_hint, tv_ec_ecTitle.getText().toString(), tv_ec_ecTitle);
			break;
		case R.id.rl_ec_ecType://事件类别
			String ecType = (String) tv_ec_ecType.getTag();
			// Event-type choices come from the ec_type system parameter, and the pick returns
			// under REQUEST_ECTYPECODE.
			mExpandSelect.expandSelectParam(SysParams.ec_type.getCode(),ecType,REQUEST_ECTYPECODE);
			break;
		case R.id.rl_ec_ecLevel://事件等级
			// Level and status are chosen by WhellSelect directly on the given TextView, with no
			// activity result round trip.
			mWhellSelect.selectLocalParam(SysParams.ec_level.getCode(), null, tv_ec_ecLevel);
			break;
		case R.id.rl_ec_flowStausCode://事件状态
			mWhellSelect.selectLocalParam(SysParams.ec_flowStausCode.getCode(), null, tv_ec_flowStausCode);
			break;		
		case R.id.rl_ec_senTimeS://发生时间计始
			// The tag is handed over as the current value, together with the yyyyMMdd pattern and
			// a year-month-day picker type.
			mSelectTime.selectTime(tv_ec_senTimeS.getTag().toString(), "yyyyMMdd", tv_ec_senTimeS,DateType.TYPE_YMD);
			break;
		case R.id.rl_ec_senTimeE://发生时间终止
			mSelectTime.selectTime(tv_ec_senTimeE.getTag().toString(), "yyyyMMdd",tv_ec_senTimeE,DateType.TYPE_YMD);
			break;		
		default:
			break;
		}
		
	}
	/**
	 * 校验时间合法性
	 */
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee) {
		// Defaults to valid; only a negative compareDate result turns it false.
		boolean result = true;
		String checkdates = tv_checkdates.getText().toString();
		String checkdatee = tv_checkdatee.getText().toString();
		if (StringUtils.isEmpty(checkdates) && StringUtils.isEmpty(checkdates)) {
			result = true;
		} else {
			// Dates are compared as yyyy-MM-dd text; a negative result counts as a bad range,
			// which shows app_date_error and blocks the search.
			int state = DateUtils.compareDate(checkdates,checkdatee,"yyyy-MM-dd");
			if (state < 0) {
				result = false;
				ToastUtil.makeText(this, R.string.app_date_error);
			}
		}
		return result;
	}
	
	/**
	 * 提交表单数据
	 */
	private void commitData() {
		// These keys are the contract with the caller; every value except ecTitle comes from a
		// tag, so a row that was never set sends an empty string.
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		//省-地区
		bundle.putString("sendDistrictId",
				tv_ec_sendDistrictId.getTag().toString()); 
		//事件名称
		bundle.putString("ecTitle",tv_ec_ecTitle.getText().toString()); 
		//事件类别
		bundle.putString("ecType",tv_ec_ecType.getTag().toString()); 
		//事件级别
		bundle.putString("ecLevel",tv_ec_ecLevel.getTag().toString()); 
		//审核状态
		bundle.putString("flowStausCode",tv_ec_flowStausCode.getTag().toString()); 
		//事件上报时间计始
		bundle.putString("senTimeS",tv_ec_senTimeS.getTag().toString()); 
		//事件上报时间终止
		bundle.putString("senTimeE",tv_ec_senTimeE.getTag().toString()); 
		
		data.putExtras(bundle);
		// RESULT_OK followed by finish delivers the bundle to the caller's onActivityResult.
		this.setResult(RESULT_OK, data);
		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled picker leaves its row unchanged.
		if (RESULT_OK == resultCode) {// Result Code：RESULT_OK
			switch (requestCode) {
			case REQUEST_BUSIDISTCODE://选择的 省-地区
				if (data != null) {
					Bundle bundle = data.getExtras();
					// A reply without these keys falls back to empty strings, which clears the
					// area row's code and name.
					String area_code = bundle.getString("bundle_area_code", "");
					String area_name = bundle.getString("bundle_area_name", "");
					tv_ec_sendDistrictId.setTag(area_code);
					tv_ec_sendDistrictId.setText(area_name); 
				}
				break;
			case REQUEST_ECTYPECODE://选择的 事件类别
				if (data != null) {
					String typeCode = data.getStringExtra("bundle_param_code");
					String typeName = data.getStringExtra("bundle_param_name");
					// An empty type code is ignored, keeping the previous selection on screen.
					if (StringUtils.isNotEmpty(typeCode)) {
						tv_ec_ecType.setText(typeName);
						tv_ec_ecType.setTag(typeCode);
					}
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	
}
