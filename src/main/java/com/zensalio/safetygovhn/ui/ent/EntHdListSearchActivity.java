/*
 * Collects hidden-danger search filters (source, check date range and rectification status) and
 * returns them to the activity that started this screen. Each row's TextView keeps the chosen
 * value in its tag, and that tag is handed to the wheel or date picker so the picker opens on the
 * current value. When the search button is pressed, the date range is checked first. The tags are
 * then packed into the result Intent, and the screen finishes with RESULT_OK.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/** 
 * @Title: EntHdListSearchActivity.java
 * @Description: 隐患列表查询
 */
public class EntHdListSearchActivity extends BaseFragmentActivity implements View.OnClickListener{
	private View rootView;
	
	private RelativeLayout rl_hdSource;//隐患来源
	private TextView tv_hdSource;
	
	private RelativeLayout rl_checkDateS;//检查日期-起始
	private TextView tv_checkDateS;
	
	private RelativeLayout rl_checkDateE;//检查日期-截至
	private TextView tv_checkDateE;
	
	private RelativeLayout rl_rectStatusCode;//隐患整改状态
	private TextView tv_rectStatusCode;
	
	private Button btn_search;
	
	private WhellSelect mWhellSelect;//滚轮选择器
	private SelectTime mSelectTime;//日期滚轮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView  = LayoutInflater.from(this).inflate(R.layout.activity_ent_hd_list_search, null);
		setTitle(R.string.ent_hdlist_search);
		setContentView(rootView);
		initView();
	}
	
	/**
	 * @Description: 初始化界面控件
	 */
	private void initView() {
		rl_hdSource =  (RelativeLayout)rootView.findViewById(R.id.rl_hdSource);
		tv_hdSource = (TextView)rootView.findViewById(R.id.tv_hdSource);
		rl_hdSource.setOnClickListener(this);
		// Tags start as empty strings, so the String casts in onClick and commitData do not read
		// null before anything is picked.
		tv_hdSource.setTag("");
		
		rl_checkDateS = (RelativeLayout)rootView.findViewById(R.id.rl_checkDateS);
		tv_checkDateS = (TextView)rootView.findViewById(R.id.tv_checkDateS);
		rl_checkDateS.setOnClickListener(this);
		tv_checkDateS.setTag("");
		
		rl_checkDateE = (RelativeLayout)rootView.findViewById(R.id.rl_checkDateE);
		tv_checkDateE = (TextView)rootView.findViewById(R.id.tv_checkDateE);
		rl_checkDateE.setOnClickListener(this);
		tv_checkDateE.setTag("");
		
		rl_rectStatusCode = (RelativeLayout)rootView.findViewById(R.id.rl_rectStatusCode);
		tv_rectStatusCode = (TextView)rootView.findViewById(R.id.tv_rectStatusCode);
		rl_rectStatusCode.setOnClickListener(this);
		tv_rectStatusCode.setTag("");
		
		btn_search = (Button)rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		// The wheel selector and the date picker are created once and reused on every row click.
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hdSource:
			String hdSource = (String) tv_hdSource.getTag();
			// The parameter code, the current tag and the target TextView are all passed to the
			// selector, which is given the view it will update.
			mWhellSelect.selectLocalParam(SysParams.hd_hdsource.getCode(),hdSource,tv_hdSource);
			break;
		case R.id.rl_checkDateS:
			String checkDateS = (String) tv_checkDateS.getTag();
			// Both date rows use the same picker with the "yyyyMMdd" pattern and year-month-day
			// mode; only the current value and the target view differ.
			mSelectTime.selectTime(checkDateS, "yyyyMMdd", tv_checkDateS, DateType.TYPE_YMD);
			break;
		case R.id.rl_checkDateE:
			String checkDateE = (String) tv_checkDateE.getTag();
			mSelectTime.selectTime(checkDateE, "yyyyMMdd", tv_checkDateE, DateType.TYPE_YMD);
			break;
		case R.id.rl_rectStatusCode:
			String rectStatusCode = (String) tv_rectStatusCode.getTag();
			mWhellSelect.selectLocalParam(SysParams.hd_rectStatusCode.getCode(),rectStatusCode,tv_rectStatusCode);
			break;
		case R.id.btn_search://点击查询按钮
			// An invalid range stops here without setting a result, so the screen stays open for
			// correction.
			if(!checkDate(tv_checkDateS,tv_checkDateE))
				return;
			commitData();
			break;
			
		default:
			break;
		}
		
	}
	/**
	 * 校验日期
	 * @Description: 可以不填写日期，但是填写日期时，起始日期必须小于等于截至日期
	 */
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee){
		// Reads the visible text, not the tags, and checks the range only when both dates are
		// shown; a single date or no dates always passes.
		String checkdates = tv_checkdates.getText().toString();
		String checkdatee = tv_checkdatee.getText().toString();
		//有日期
		if(!StringUtils.isEmpty(checkdates) && !StringUtils.isEmpty(checkdatee)){
			//校验截至时间是否大于等于开始时间
			int state = DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd");
			// compareDate parses both texts with "yyyy-MM-dd", and a negative result rejects the
			// range and blocks the search.
			if(state < 0){
				ToastUtil.makeText(this, R.string.app_date_error);
				return false;
			}
		}
		return true;
	}
	/**
	 * @Description: 点击查询按钮，传递查询条件
	 */
	private void commitData() {
		String hdSource = (String) tv_hdSource.getTag();
		// Each empty tag is replaced with "" before it is sent.
		if (StringUtils.isEmpty(hdSource)) {
			hdSource = "";
		} 
		String checkDateS = (String) tv_checkDateS.getTag();
		if (StringUtils.isEmpty(checkDateS)) {
			checkDateS = "";
		}
		String checkDateE = (String) tv_checkDateE.getTag();
		if (StringUtils.isEmpty(checkDateE)) {
			checkDateE = "";
		}
		String rectStatusCode = (String) tv_rectStatusCode.getTag();
		if (StringUtils.isEmpty(rectStatusCode)) {
			rectStatusCode = "";
		} 
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// These keys must match the ones read in EntHdListActivity.onActivityResult, or that
		// filter arrives there as null.
		bundle.putString("hdSource", hdSource);
		bundle.putString("checkdates", checkDateS);
		bundle.putString("checkdatee", checkDateE);
		bundle.putString("rectStatus", rectStatusCode);
		data.putExtras(bundle);
		// RESULT_OK is needed because the list screen ignores any other result code.
		this.setResult(RESULT_OK, data);
		finish();
	}
}
