/*
 * Collects two MSDS name filters, returns them to the caller in a RESULT_OK bundle under the same
 * keys MSDSListActivity reads, and closes; only the search button is acted on in onClick.
 */
package com.zensalio.safetygovhn.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 搜索MSDS页面
 */
public class MSDSSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView;
	
	/**
	 * The only control looked up in initView; its click ends the screen with a result.
	 */
	private Button btn_search;
	
	private RelativeLayout rl_msdschinaname;
	private RelativeLayout rl_msdsothername;
	private TextView tv_msdschinaname;
	private TextView tv_msdsothername;
	
	/**
	 * 返回信息
	 */
	public static final String BUNDLE_MSDSCHINANAME = "msdschinaname";
	/**
	 * These values must stay equal to MSDSListActivity's BUNDLE_ keys, because the list screen
	 * reads the result with its own constants.
	 */
	public static final String BUNDLE_MSDSOTHERNAME = "msdsothername";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.msds_search_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_msds_search, null);
		setContentView(rootView);
		initView();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		// Only the search button is found here; the row and text fields are used below as they
		// stand.
		btn_search = (Button) findViewById(R.id.btn_search);
		
		rl_msdschinaname.setOnClickListener(this);
		rl_msdsothername.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			onFinishClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Each name is turned into "" when StringUtils.isEmpty reports it empty, so the caller always
	 * gets a string for both keys.
	 */
	private void onFinishClick(){
		String msdschinaname = (String) tv_msdschinaname.getText();
		if(StringUtils.isEmpty(msdschinaname)){
			msdschinaname = "";
		}
		String msdsothername = (String) tv_msdsothername.getText();
		if(StringUtils.isEmpty(msdsothername)){
			msdsothername = "";
		}
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_MSDSCHINANAME, msdschinaname);
		bundle.putString(BUNDLE_MSDSOTHERNAME, msdsothername);
		data.putExtras(bundle);
		// The list screen reacts only to RESULT_OK with a non-null Intent, which is what is set
		// here before finish closes the screen.
		setResult(RESULT_OK, data);
		finish();
	}

}
