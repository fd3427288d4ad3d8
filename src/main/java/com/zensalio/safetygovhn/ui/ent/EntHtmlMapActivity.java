/*
 * Hosts the enterprise map screen: it sets a single-container layout and a title, then places a
 * new EntHtmlMapFragment into R.id.container.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * @Title: EntHtmlMapActivity.java
 */
public class EntHtmlMapActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		setTitle(R.string.ent_map_title);
		initView();
		
	}
	/**
	 * @Description: 初始化界面控件
	 */
	private void initView(){
		FragmentTransaction ftTransaction=getSupportFragmentManager().beginTransaction();  
        EntHtmlMapFragment f=new EntHtmlMapFragment();  
        // replace puts the fragment into the container, and commit schedules the change.
        ftTransaction.replace(R.id.container, f);  
        ftTransaction.commit(); 
	}
	
}
