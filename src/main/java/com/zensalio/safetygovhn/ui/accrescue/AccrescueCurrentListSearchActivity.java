/*
 * Collects the four filters for the on-site rescue list and returns them to the caller as a
 * RESULT_OK Intent under the BUNDLE_ keys. The company name is edited in a text dialog and read
 * back from the TextView's text. The two dates and the mock flag are picked through SelectTime and
 * WhellSelect, which are given the TextView itself, and are read back from its tag. Pressing
 * search is the only path here that sets a result.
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
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故救援--现场救援-搜索
 * */
public class AccrescueCurrentListSearchActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	/*****搜索字段******/
	/**企业名称 ***/
	public static final String BUNDLE_ENTNAME="entname";
	/***事故时间-起始时间 */
	public static final String BUNDLE_ACCTIMESTART="accTimeStart";
	/***事故时间-截至时间*/
	public static final String BUNDLE_ACCTIMEEND="accTimeEnd";
	/***是否模拟事故*/
	public static final String BUNDLE_ISMOCK="isMock";
	
	private View rootView;
	
	private Button btn_search;
	
	private RelativeLayout rl_entName;
	private TextView tv_entName;
	
	private RelativeLayout rl_accTimeStart;
	private TextView tv_accTimeStart;

	private RelativeLayout rl_accTimeEnd;
	private TextView tv_accTimeEnd;

	private RelativeLayout rl_isMock;
	private TextView tv_isMock;
	
	private ExpandSelect mExpandSelect;
	private SelectTime mSelectTime;
	private WhellSelect mWhellSelect;
	private List<SysParamsBean> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrescue_currentlist_search,null);
		setTitle(R.string.search_title);
		setContentView(rootView);

		initView();
		
	}
	
	
	
	private void initView(){
		
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		
		rl_accTimeStart = (RelativeLayout) rootView.findViewById(R.id.rl_accTimeStart);
		tv_accTimeStart = (TextView) rootView.findViewById(R.id.tv_accTimeStart);
		// The tags start as empty strings, so commitData's String casts yield "" rather than null
		// when nothing was picked.
		tv_accTimeStart.setTag("");
		
		rl_accTimeEnd = (RelativeLayout) rootView.findViewById(R.id.rl_accTimeEnd);
		tv_accTimeEnd = (TextView) rootView.findViewById(R.id.tv_accTimeEnd);
		tv_accTimeEnd.setTag("");

		rl_isMock = (RelativeLayout) rootView.findViewById(R.id.rl_isMock);
		tv_isMock = (TextView) rootView.findViewById(R.id.tv_isMock);
		tv_isMock.setTag("");

		btn_search = (Button) rootView.findViewById(R.id.btn_search);

		mExpandSelect = new ExpandSelect(this);
		mSelectTime = new SelectTime(this);
		
		rl_entName.setOnClickListener(this);
		rl_accTimeStart.setOnClickListener(this);
		rl_accTimeEnd.setOnClickListener(this);
		rl_isMock.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		mWhellSelect = new WhellSelect(this, rootView);
		// The mock-flag choices form a fixed two-entry list, "no" first and "yes" second, built
		// from the SysParams codes and names.
		mList = new ArrayList<>();
		SysParamsBean bean = new SysParamsBean();
		bean.setParCode(SysParams.no.getCode());
		bean.setParName(SysParams.no.getName());
		mList.add(bean);
		SysParamsBean bean1 = new SysParamsBean();
		bean1.setParCode(SysParams.yes.getCode());
		bean1.setParName(SysParams.yes.getName());
		mList.add(bean1);
	}
	
	 
	
	private void commitData(){
		// The name is taken from the visible text, while the other three values come from the
		// tags.
		String entName =(String)tv_entName.getText();
		String accTimeStart =(String)tv_accTimeStart.getTag();
		String accTimeEnd =(String)tv_accTimeEnd.getTag();
		String isMock =(String)tv_isMock.getTag();
		
		
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_ACCTIMESTART, accTimeStart);
		bundle.putString(BUNDLE_ACCTIMEEND, accTimeEnd);
		bundle.putString(BUNDLE_ISMOCK, isMock);
		
		data.putExtras(bundle);
		// RESULT_OK is required, because the list screen ignores any other result code.
		setResult(RESULT_OK, data);
		finish();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_entName:
				String entName = tv_entName.getText().toString().trim();
				DialogUtils.showEditDialog(this, R.string.ent_list_search_entName,R.string.ent_list_search_entName_hint, entName, tv_entName);
				break;
			case R.id.rl_accTimeStart:
				String accTimeStart = (String)tv_accTimeStart.getTag();
				// The current tag is passed as the starting value together with the pattern
				// yyyyMMdd (a date such as 20180302), and the picker receives the TextView.
				mSelectTime.selectTime(accTimeStart,"yyyyMMdd",tv_accTimeStart,DateType.TYPE_YMD);
			break;
			case R.id.rl_accTimeEnd:
				String accTimeEnd = (String)tv_accTimeEnd.getTag();
				// This is picked the same way as the start date, into the end-date view and its
				// tag.
				mSelectTime.selectTime(accTimeEnd,"yyyyMMdd",tv_accTimeEnd,DateType.TYPE_YMD);
				break;
			case R.id.rl_isMock:
				// Empty strings are passed for the first two arguments, and the picker receives
				// the two-entry list built in initView.
				mWhellSelect.selectNetParam("", "", tv_isMock, mList);
				break;
			case R.id.btn_search:
				commitData();
				break;
		}
	}
	
	
	
}
