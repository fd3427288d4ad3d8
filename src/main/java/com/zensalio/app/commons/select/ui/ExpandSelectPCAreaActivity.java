/*
 * Hosts the area selection screen, showing one ExpandSelectPCAreaFragment at a time in fl_content.
 * The first fragment gets the intent extras. Each group or child callback builds a fresh fragment
 * for the given area code and replaces the current one, adding the change to the back stack so
 * Back returns to the previous level. The final choice is not handled here: the fragment sets the
 * activity result and finishes it.
 */
package com.zensalio.app.commons.select.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 可展开单选地区选择-activity页面
 */
public class ExpandSelectPCAreaActivity extends BaseFragmentActivity  implements ExpandSelectPCAreaFragment.OnItemClickListener {
	/**
	 * The two fields take turns holding the newest fragment; activateFragment names which field
	 * was filled last.
	 */
	private ExpandSelectPCAreaFragment fragmentA;
	private ExpandSelectPCAreaFragment fragmentB;
	private String activateFragment = "fragmentA";// 激活的Fragment
	private String rootCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_expand_common_activity);
		setTitle(R.string.select_expandselect_area);
		initView();
	}
	
	private void initView() {
		Bundle bundle = getIntent().getExtras();
		// Every later level gets this same root code, so a group tap stops at the top.
		rootCode = bundle.getString("bundle_area_rootcode", "");
		// The first fragment is committed without addToBackStack, so pressing Back on it leaves
		// the activity.
		fragmentA = new ExpandSelectPCAreaFragment();
		fragmentA.setBundle(bundle);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.fragment_push_left_in, R.anim.fragment_push_left_out, 
				R.anim.fragment_back_left_in, R.anim.fragment_back_right_out);
		transaction.replace(R.id.fl_content, fragmentA);
		transaction.commit();
	}

	@Override
	public void onGroupClick(String code) {
		// Both callbacks behave the same: each opens a new level for the code, alternating between
		// the two fragment fields.
		if(activateFragment.equals("fragmentA")){
			creatFragmentB(code);
		} else {
			creatFragmentA(code);
		}
	}

	@Override
	public void onChildClick(String code) { 
		if(activateFragment.equals("fragmentA")){
			creatFragmentB(code);
		} else {
			creatFragmentA(code); 
		} 
	}
	
	/**
	 * Setting both the area code and bundle_onclick to the same code makes the fragment take its
	 * clicked path. That area becomes the single group, listed with its children.
	 */
	private void creatFragmentA(String code) {
		activateFragment = "fragmentA";
		fragmentA = new ExpandSelectPCAreaFragment();
		Bundle bundle = new Bundle();
		// The original root code is passed down so the new fragment can still detect the top of
		// the tree.
		bundle.putString("bundle_area_rootcode", rootCode);
		bundle.putString("bundle_area_code", code);
		bundle.putString("bundle_onclick", code);
		fragmentA.setBundle(bundle);
		showFragmentManager(fragmentA);
	}
	
	private void creatFragmentB(String code) {
		activateFragment = "fragmentB";
		fragmentB = new ExpandSelectPCAreaFragment();
		Bundle bundle = new Bundle();
		bundle.putString("bundle_area_rootcode", rootCode);
		bundle.putString("bundle_area_code", code);
		bundle.putString("bundle_onclick", code);
		fragmentB.setBundle(bundle);
		showFragmentManager(fragmentB); 
	}
	
	private void showFragmentManager(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.fragment_push_left_in, R.anim.fragment_push_left_out, 
				R.anim.fragment_back_left_in, R.anim.fragment_back_right_out);
		transaction.replace(R.id.fl_content, fragment);
		// Adding to the back stack lets Back pop to the previous level, using the last two
		// animations.
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
