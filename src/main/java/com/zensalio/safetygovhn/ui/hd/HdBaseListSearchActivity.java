/*
 * Collects list search filters and hands them back to the calling activity as a result: a name
 * typed into an edit dialog, start and end dates picked with SelectTime, and a status code chosen
 * on a WhellSelect wheel. Each row click opens its picker with the matching TextView as the
 * target. Dates and status are later read from that view's tag, and the name from its text.
 * Pressing search checks the date range first. It then packs the four values into a bundle, sets
 * RESULT_OK and finishes, so only a caller that started this activity for a result receives them.
 */
package com.zensalio.safetygovhn.ui.hd;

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
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class HdBaseListSearchActivity extends BaseFragmentActivity implements OnClickListener{
	private View rootView;
	private SelectTime mSelectTime;
	private WhellSelect mWhellSelect;
	
	private TextView tv_entName;
	private TextView tv_checkDateS;
	private TextView tv_checkDateE;
	private TextView tv_rectStatusCode;

	private RelativeLayout rl_entName;
	private RelativeLayout rl_checkDateS;
	private RelativeLayout rl_checkDateE;
	private RelativeLayout rl_rectStatusCode;
	
	private Button btn_search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent so the whole tree is held in rootView, which initView
		// searches and WhellSelect receives.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_hd_baselist_search, null);
		setTitle(R.string.hd_list_search);
		setContentView(rootView);
		initView();
	}
	
	private void initView(){
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		
		rl_checkDateS = (RelativeLayout) rootView.findViewById(R.id.rl_checkDateS);
		tv_checkDateS = (TextView) rootView.findViewById(R.id.tv_checkDateS);
		rl_checkDateS.setOnClickListener(this);
		// The tag starts as an empty string so the String casts in onClick and commitData read ""
		// rather than null before any date is picked.
		tv_checkDateS.setTag("");
		
		rl_checkDateE = (RelativeLayout) rootView.findViewById(R.id.rl_checkDateE);
		tv_checkDateE = (TextView) rootView.findViewById(R.id.tv_checkDateE);
		rl_checkDateE.setOnClickListener(this);
		tv_checkDateE.setTag("");
		
		rl_rectStatusCode = (RelativeLayout) rootView.findViewById(R.id.rl_rectStatusCode);
		tv_rectStatusCode = (TextView) rootView.findViewById(R.id.tv_rectStatusCode);
		rl_rectStatusCode.setOnClickListener(this);
		tv_rectStatusCode.setTag("");
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		// Both pickers are created once here and reused by every later row click.
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName:
			// The current name is passed as the dialog's initial value and tv_entName as its
			// target view.
			DialogUtils.showEditDialog(this, R.string.hd_list_entName, 
					R.string.hd_list_entName_input,tv_entName.getText().toString() ,tv_entName);
			break;
		case R.id.btn_search:
			// When the range check fails nothing is returned to the caller, and the user stays on
			// this screen to correct the dates.
			if(checkDate(tv_checkDateS, tv_checkDateE)){
				commitData();
			}
			break;
		case R.id.rl_checkDateS:
			String checkDateS = (String) tv_checkDateS.getTag();
			// The current tag is the picker's initial value, parsed with the pattern yyyyMMdd, and
			// tv_checkDateS is the view it is given to fill.
			mSelectTime.selectTime(checkDateS,"yyyyMMdd",tv_checkDateS,DateType.TYPE_YMD);
			break;
		case R.id.rl_checkDateE:
			String checkDateE = (String) tv_checkDateE.getTag();
			mSelectTime.selectTime(checkDateE,"yyyyMMdd",tv_checkDateE,DateType.TYPE_YMD);
			break;
		case R.id.rl_rectStatusCode:
			String rectStatusCode = (String) tv_rectStatusCode.getTag();
			// Picks from the local parameter list identified by SysParams.hd_rectStatusCode,
			// seeded with the current tag value.
			mWhellSelect.selectLocalParam(SysParams.hd_rectStatusCode.getCode(), rectStatusCode, tv_rectStatusCode);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 验证日期选择是否正确
	 */
	private boolean checkDate(TextView startDateView,TextView endDateView){
		boolean result = true;
		String startDate = startDateView.getText().toString();
		String endDate = endDateView.getText().toString();
		// When both dates are blank there is no range to check, so the search goes ahead without a
		// date filter.
		if(StringUtils.isEmpty(startDate) && StringUtils.isEmpty(endDate)){
			return result;
		}
		// The displayed texts are compared with the yyyy-MM-dd pattern. A negative result counts
		// as a bad range, shows app_date_error and blocks the search.
		int state = DateUtils.compareDate(startDate, endDate, "yyyy-MM-dd");
		if(state<0){
			ToastUtil.makeText(this, R.string.app_date_error);
			result = false;
		}
		return result;
	}
	
	/**
	 * 提交数据
	 */
	private void commitData(){
		// Each blank field is replaced by "" so every bundle key is present with a non-null
		// string.
		String entName = (String)tv_entName.getText();
		if(StringUtils.isEmpty(entName)){
			entName = "";
		}
		String checkDateS = (String)tv_checkDateS.getTag();
		if(StringUtils.isEmpty(checkDateS)){
			checkDateS = "";
		}
		
		String checkDateE = (String)tv_checkDateE.getTag();
		if(StringUtils.isEmpty(checkDateE)){
			checkDateE = "";
		}
		
		String rectStatusCode = (String)tv_rectStatusCode.getTag();
		if(StringUtils.isEmpty(rectStatusCode)){
			rectStatusCode = "";
		}
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The caller reads these keys; the two dates come from the tags, not from the displayed
		// text.
		bundle.putString("entName", entName);
		bundle.putString("checkdates", checkDateS);
		bundle.putString("checkdatee", checkDateE);
		bundle.putString("rectStatus", rectStatusCode);
		data.putExtras(bundle);
		// The result is set before finish so it is delivered when this activity closes.
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
