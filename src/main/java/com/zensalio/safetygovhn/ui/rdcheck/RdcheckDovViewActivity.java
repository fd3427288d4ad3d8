/*
 * Shows one document. It picks a viewer fragment from the "doctype" extra, sets a matching title,
 * and puts the fragment into the container of the shared layout.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonErrFragment;

/**
 * 文书查看
 *
 */
public class RdcheckDovViewActivity extends BaseFragmentActivity  {
	
	private String mDocType; // 文书类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry extras. A missing doctype still works and falls through
		// to the error fragment.
		mDocType = getIntent().getExtras().getString("doctype");// 文书类型
		setContentView(R.layout.activity_common_fragment);
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		// The intent's own extras become the fragment's arguments, so the chosen viewer sees every
		// key the caller sent.
		Bundle bundle = getIntent().getExtras();
		Fragment f;
		if(SysParams.doc_sce.getCode().equals(mDocType)){
			setTitle(R.string.rdcheck_scedocview_title); //现场笔录
			f = new RdcheckScedocViewFragment();
		}else if(SysParams.doc_ord.getCode().equals(mDocType)){
			setTitle(R.string.rdcheck_orddocview_title); //责令改正
			f = new RdcheckOrddocViewFragment();
		}else if(SysParams.doc_checkrecord.getCode().equals(mDocType)){ //检查记录表
			setTitle(R.string.rdcheck_checkview_title);
			f = new RdcheckCheckViewFragment();
			// Only the check-record viewer gets hasprint set to true.
			bundle.putBoolean("hasprint", true);
		}else{ //其它
			setTitle(R.string.rwdoc_rwdocedit_doctitle);
			// Any unrecognised type gets the error fragment.
			f = new CommonErrFragment();
		}
		f.setArguments(bundle);
		ftTransaction.replace(R.id.container,f);
		ftTransaction.commit();
	}

}
