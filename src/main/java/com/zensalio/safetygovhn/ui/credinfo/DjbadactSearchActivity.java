/*
 * Collects the blacklist search filters: a start date and end date chosen with SelectTime, and an
 * enterprise name entered in an edit dialog. Each date view keeps its chosen value in its tag,
 * which starts as an empty string, while the name is read from the text view's visible text.
 * Pressing search packs the three values under the BUNDLE_ keys that DjbadactListActivity reads
 * back, sets RESULT_OK and finishes.
 */
package com.zensalio.safetygovhn.ui.credinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 查询界面
 * 参数信息：企业名称，检查时间
 */
@SuppressLint("InflateParams")
public class DjbadactSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView; 
	private Button btn_search;
	private WhellSelect mWhellSelect;	
	//共用方法
	private SelectTime mSelectTime;	
	
	//布局
	//检查时间开始
	private TextView tv_pubDateStart;
	private RelativeLayout rl_pubDateStart;
	//检查时间结束
	private TextView tv_pubDateEnd;
	private RelativeLayout rl_pubDateEnd;
	//企业名称
	private TextView tv_enterpriseName;
	private RelativeLayout rl_enterpriseName;
	
	//返回参数
	//检查时间开始
	public static final String BUNDLE_PUBDATESTART = "pubDateStart";
	//检查时间结束
	public static final String BUNDLE_PUBDATEEND  = "pubDateEnd";
	//企业名称
	public static final String BUNDLE_ENTERPRISENAME = "enterpriseName";
	//-----------------------------------------------------execute-----------------------------------------------------------

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_djbadact_search, null);
		setContentView(rootView);
		this.initView();
	}
		
	public void initView() {
		//检查时间开始
		rl_pubDateStart = (RelativeLayout) rootView.findViewById(R.id.rl_pubDateStart);
		tv_pubDateStart = (TextView) rootView.findViewById(R.id.tv_pubDateStart);
		// The empty tag keeps getTag().toString() in onClick and onFinishClick from throwing on
		// null before any date has been picked.
		tv_pubDateStart.setTag("");
		rl_pubDateStart.setOnClickListener(this);
		//检查时间结束
		rl_pubDateEnd = (RelativeLayout) rootView.findViewById(R.id.rl_pubDateEnd);
		tv_pubDateEnd = (TextView) rootView.findViewById(R.id.tv_pubDateEnd);
		tv_pubDateEnd.setTag("");
		rl_pubDateEnd.setOnClickListener(this);
		//企业名称
		rl_enterpriseName = (RelativeLayout) rootView.findViewById(R.id.rl_enterpriseName);
		tv_enterpriseName = (TextView) rootView.findViewById(R.id.tv_enterpriseName);
		// No tag is set here because the name is taken from the displayed text, not from a tag.
		rl_enterpriseName.setOnClickListener(this);
		
		//查询按钮
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
	}
		
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			this.onFinishClick();
			break;
		case R.id.rl_pubDateStart:
			// The current tag is passed as the starting value, along with the pattern yyyyMMdd and
			// the target view, so reopening the picker begins from the last choice.
			mSelectTime.selectTime(tv_pubDateStart.getTag().toString(), "yyyyMMdd", tv_pubDateStart, DateType.TYPE_YMD);
			break;
		case R.id.rl_pubDateEnd:
			mSelectTime.selectTime(tv_pubDateEnd.getTag().toString(), "yyyyMMdd", tv_pubDateEnd, DateType.TYPE_YMD);
			break;
		case R.id.rl_enterpriseName:
			// The current name text is the dialog's initial value, and tv_enterpriseName is the
			// view the edited text is meant for.
			DialogUtils.showEditDialog(this,R.string.dangersource_search_entName,R.string.dangersource_search_entName_hint,tv_enterpriseName.getText().toString(), tv_enterpriseName);
			break;
		default:
			break;
		}
	}
		
	//查询
	private void onFinishClick(){
		//返回查询条件
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		//检查时间
		String pubDateStart = tv_pubDateStart.getTag().toString();
		String pubDateEnd = tv_pubDateEnd.getTag().toString();
		//企业名称
		String enterpriseName = tv_enterpriseName.getText().toString();
		bundle.putString(BUNDLE_PUBDATESTART, pubDateStart);
		bundle.putString(BUNDLE_PUBDATEEND, pubDateEnd);
		bundle.putString(BUNDLE_ENTERPRISENAME, enterpriseName);
		data.putExtras(bundle);
		// The result is set before finish so the caller receives RESULT_OK with the filters.
		// Leaving with back returns the default RESULT_CANCELED, and the list then keeps its old
		// filters and does not reload.
		setResult(RESULT_OK, data);
		finish();
	}
}
