/*
 * Lets the user fill in three search filters for a chemical list and sends them back to the
 * calling screen as its result. Tapping a row opens an edit dialog for the name or CAS text, or a
 * WhellSelect picker for the yes/no flag. Each writes into that row's TextView. The search button
 * then reads those views and returns them under the BUNDLE_ keys with RESULT_OK before finishing.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class EntChemicalListSearchActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	private WhellSelect mWhellSelect;
	
	private View rootView;
	
	private RelativeLayout rl_chemicalName;
	private TextView tv_chemicalName;
	private RelativeLayout rl_cas;
	private TextView tv_cas;
	private RelativeLayout rl_isImportant;
	private TextView tv_isImportant;
	private Button btn_search;
	
	/**
	 * commitData stores the filters in the result extras under these keys, and the caller reads
	 * them back with the same keys.
	 */
	public static final String BUNDLE_CHEMICALNAME="chemicalname";
	public static final String BUNDLE_CAS="cas";
	public static final String BUNDLE_ISIMPORTANT="isimportant";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_chemical_list_search, null);
		setTitle(R.string.search_title);
		setContentView(rootView);

		initView();
	}

	private void initView() {
		rl_chemicalName=(RelativeLayout)rootView.findViewById(R.id.rl_chemicalName);
		tv_chemicalName=(TextView)rootView.findViewById(R.id.tv_chemicalName);
		rl_cas=(RelativeLayout)rootView.findViewById(R.id.rl_cas);
		tv_cas=(TextView)rootView.findViewById(R.id.tv_cas);
		rl_isImportant=(RelativeLayout)rootView.findViewById(R.id.rl_isImportant);
		tv_isImportant=(TextView)rootView.findViewById(R.id.tv_isImportant);
		// The flag's chosen value is kept in the tag, not the text. It starts as "" so commitData
		// returns "" rather than null when nothing was picked.
		tv_isImportant.setTag("");
		btn_search=(Button)rootView.findViewById(R.id.btn_search);
		
		mWhellSelect=new WhellSelect(this, rootView);
		
		rl_chemicalName.setOnClickListener(this);
		rl_cas.setOnClickListener(this);
		rl_isImportant.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}
	
	private void commitData(){
		String chemicalName=(String)tv_chemicalName.getText();
		String cas=(String)tv_cas.getText();
		// Name and CAS come from the displayed text, while the flag comes from the tag.
		String isImportant=(String)tv_isImportant.getTag();
		
		Intent data=new Intent();
		Bundle bundle=new Bundle();
		bundle.putString(BUNDLE_CHEMICALNAME, chemicalName);
		bundle.putString(BUNDLE_CAS, cas);
		bundle.putString(BUNDLE_ISIMPORTANT, isImportant);
		data.putExtras(bundle);
		
		// RESULT_OK followed by finish hands this Intent to the activity that started this one for
		// a result, which is the only way the filters leave this screen.
		setResult(RESULT_OK,data);
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			commitData();
			break;
		case R.id.rl_chemicalName:
			String chemicalName=tv_chemicalName.getText().toString().trim();
			DialogUtils.showEditDialog(this, R.string.ent_chemical_chemicalName, R.string.ent_chemical_chemicalName_hint, chemicalName, tv_chemicalName);
			break;
		case R.id.rl_cas:
			String cas=tv_cas.getText().toString().trim();
			DialogUtils.showEditDialog(this, R.string.ent_chemical_cas, R.string.ent_chemical_cas_hint, cas, tv_cas);
			break;
		case R.id.rl_isImportant:
			// The current tag is passed to the picker along with the view it should update.
			String isImportant=(String)tv_isImportant.getTag();
			
			// The yes/no options are rebuilt on every tap from the SysParams yes and no entries,
			// in that order, each pairing a code with a display name.
			List<SysParamsBean> list=new ArrayList<SysParamsBean>();
			
			SysParamsBean paramsBean=new SysParamsBean();
			paramsBean.setParCode(SysParams.yes.getCode());
			paramsBean.setParName(SysParams.yes.getName());
			list.add(paramsBean);
			
			SysParamsBean paramsBean2=new SysParamsBean();
			paramsBean2.setParCode(SysParams.no.getCode());
			paramsBean2.setParName(SysParams.no.getName());
			list.add(paramsBean2);
			
			mWhellSelect.selectNetParam("", isImportant, tv_isImportant, list);
			break;
		}
	}
}
