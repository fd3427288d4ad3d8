package com.zensalio.safetygovhn.ui.licenseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * @ClassName: LicenseinfoSearchActivity 
 * @Description: 企业安全生产许可搜索页面
 */
public class LicenseinfoSearchActivity extends BaseFragmentActivity implements View.OnClickListener{
	private View rootView;
	
	private RelativeLayout rl_entName;
	private TextView tv_entName;
	
	private RelativeLayout rl_licenseNo;
	private TextView tv_licenseNo;
	
	private Button btn_search;
	/**
	 * These keys are shared with LicenseinfoListActivity and LicenseinfoTypeListActivity, which
	 * read the result with them; renaming one side breaks the other.
	 */
	public static final String BUNDLE_ENTNAME = "entName";
	public static final String BUNDLE_LICENSENO = "licenseNo";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setTitle(R.string.law_search_title);					
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_licenseinfo_search, null);
		setContentView(rootView);					
		
		initView();
	}

	public void initView(){
		
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		
		rl_licenseNo = (RelativeLayout) rootView.findViewById(R.id.rl_licenseNo);
		tv_licenseNo = (TextView) rootView.findViewById(R.id.tv_licenseNo);
		rl_licenseNo.setOnClickListener(this);
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName:
			// Passes tv_entName both for the current text and as the target, so an edit reopens
			// with the last entered value.
			DialogUtils.showEditDialog(this, R.string.dangersource_search_entName, R.string.dangersource_search_entName_hint, tv_entName.getText().toString(), tv_entName);
			break;
		case R.id.btn_search:
			onFinishClick();
			break;
		case R.id.rl_licenseNo:
			DialogUtils.showEditDialog(this, R.string.li_search_licenseNo, R.string.li_search_licenseNo_hint, tv_licenseNo.getText().toString(), tv_licenseNo);
			break;
		default:
			break;
		}
		
	}

	private void onFinishClick() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();		
		// Whatever the views hold is sent, including an empty string when nothing was entered.
		String entName = tv_entName.getText().toString();
		String licenseNo = tv_licenseNo.getText().toString();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_LICENSENO, licenseNo);
		data.putExtras(bundle);
		// The result must be set before finish so the caller's onActivityResult receives RESULT_OK
		// and the extras.
		setResult(RESULT_OK, data);
		finish();
		
	}
}
