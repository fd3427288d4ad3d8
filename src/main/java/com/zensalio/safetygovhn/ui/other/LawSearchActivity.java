/*
 * Collects law search filters and returns them to the caller with RESULT_OK. Tapping the name row
 * opens an edit dialog that writes into tv_lawname. The type and level rows open WhellSelect
 * pickers for SysParams lists, seeded with the code held in each TextView's tag. The search button
 * reads the name text and the two tags, replaces any null with an empty string and finishes, and
 * LawListActivity then reloads from page 1 with them.
 */
package com.zensalio.safetygovhn.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 安全生产
 */
public class LawSearchActivity extends BaseFragmentActivity implements OnClickListener{
	/**
	 * These have the same string values as LawListActivity's BUNDLE_ keys, which is what lets that
	 * screen read the result.
	 */
	public static final String BUNDLE_LAWTYPECODE = "lawTypeCode";
	public static final String BUNDLE_LAWLEVELCODE = "lawLevelCode";
	public static final String BUNDLE_LAWNAME = "lawName";
	
	private RelativeLayout rl_lawname, rl_lawtypecode, rl_lawlevelcode;
	
	private WhellSelect whellSelect;
	private View rootView;
	
	private TextView tv_lawname, tv_lawtypecode, tv_lawlevelcode;
	private Button btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		// Inflated by hand so that the same root can be given to WhellSelect in initView.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_law_search, null);
		setContentView(rootView);
		initView();
	}
	
	private void initView(){
		rl_lawname = (RelativeLayout) findViewById(R.id.rl_lawname);
		rl_lawtypecode = (RelativeLayout) findViewById(R.id.rl_lawtypecode);
		rl_lawlevelcode = (RelativeLayout) findViewById(R.id.rl_lawlevelcode);
		
		tv_lawname = (TextView) findViewById(R.id.tv_lawname);
		tv_lawtypecode = (TextView) findViewById(R.id.tv_lawtypecode);
		tv_lawlevelcode = (TextView) findViewById(R.id.tv_lawlevelcode);
		
		btn_search = (Button) findViewById(R.id.btn_search);
		
		rl_lawname.setOnClickListener(this);
		rl_lawtypecode.setOnClickListener(this);
		rl_lawlevelcode.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		
		whellSelect = new WhellSelect(LawSearchActivity.this, rootView);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_lawname:
				DialogUtils.showEditDialog(LawSearchActivity.this, 
						R.string.law_lawname_title, 
						R.string.law_lawname_hint, 
						tv_lawname.getText().toString(), 
						tv_lawname);
				break;
			case R.id.rl_lawtypecode:
				// The tag holds the currently chosen code, null before any pick, and is passed to
				// the picker as its current value; onFinishClick reads the same tag.
				String lawtypeCode = (String) tv_lawtypecode.getTag();
				whellSelect.selectLocalParam(SysParams.law_lawtypecode.getCode(), lawtypeCode, tv_lawtypecode);
				break;
			case R.id.rl_lawlevelcode:
				String lawlevelCode = (String) tv_lawlevelcode.getTag();
				whellSelect.selectLocalParam(SysParams.law_lawlevelcode.getCode(), lawlevelCode, tv_lawlevelcode);
				break;
			case R.id.btn_search:
				onFinishClick();
				break;
		}
	}
	
	private void onFinishClick(){
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The name is taken from the visible text, while type and level come from the tags rather
		// than from the text shown.
		String lawname = (String)tv_lawname.getText();
		if(lawname == null){
			lawname = "";
		}
		String lawtypecode = (String)tv_lawtypecode.getTag();
		// Null becomes "" so the caller always receives all three keys, e.g. an untouched level
		// row sends lawLevelCode as "".
		if(lawtypecode == null){
			lawtypecode = "";
		}
		String lawlevelcode = (String)tv_lawlevelcode.getTag();
		if(lawlevelcode == null){
			lawlevelcode = "";
		}
		bundle.putString(BUNDLE_LAWNAME, lawname);
		bundle.putString(BUNDLE_LAWTYPECODE, lawtypecode);
		bundle.putString(BUNDLE_LAWLEVELCODE, lawlevelcode);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}
	
	

}
