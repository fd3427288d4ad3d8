/*
 * Hosts an area drill-down built from ExpandSelectAreaFragment levels. The first level is built
 * from the launch extras; after that, each group or child click reported by the visible fragment
 * builds a new fragment for the clicked area code. New levels alternate between the fragmentA and
 * fragmentB slots, and whether the shown fragment is fragmentB decides which slot is rebuilt.
 * Every level after the first goes on the back stack, and the launch root code is copied into each
 * new level's bundle.
 */
package com.zensalio.app.commons.select.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class ExpandSelectAreaActivity extends BaseFragmentActivity implements ExpandSelectAreaFragment.OnItemClickListener {

	private ExpandSelectAreaFragment fragmentA;
	private ExpandSelectAreaFragment fragmentB;

	/**
	 * Root area code read once from the launch extras; it is empty when that extra is absent and
	 * is passed on to every later level.
	 */
	private String rootCode;

	// 当前激活的fragment
	private String activateFragment = "fragmentA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_expand_common_activity);
		setTitle(R.string.select_expandselect_area);
		initView();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();

		// getExtras() must be non-null here, so the launching intent has to carry extras.
		rootCode = bundle.getString("bundle_area_rootcode", "");

		// 添加第一个页面
		fragmentA = new ExpandSelectAreaFragment();
		// The first level receives the caller's extras as they are, so it sees the root code and
		// any preselected area code without bundle_onclick.
		fragmentA.setBundle(bundle);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.fragment_push_left_in, R.anim.fragment_push_left_out,
				R.anim.fragment_back_left_in, R.anim.fragment_back_right_out);
		// The first level is not added to the back stack, so Back from it leaves the activity.
		transaction.replace(R.id.fl_content, fragmentA);
		transaction.commit();
	}

	@Override
	public void onGroupClick(String areaCode) {
		// Anything but fragmentB on screen, including the first level, sends the next level into
		// fragmentB; when fragmentB is showing, fragmentA is rebuilt instead, so two consecutive
		// levels never share one instance.
		if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != fragmentB) {
			creatFragmentB(areaCode);
		} else {
			creatFragmentA(areaCode);
		}
	}

	@Override
	public void onChildClick(String areaCode) {
		// Uses the same alternation as onGroupClick; both kinds of click open a level headed by
		// the given area code.
		if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != fragmentB) {
			creatFragmentB(areaCode);
		} else {
			creatFragmentA(areaCode);
		}
	}

	private void creatFragmentA(String areaCode) {
		// 激活fragment标识
		activateFragment = "fragmentA";
		// 设置第二层数据
		fragmentA = new ExpandSelectAreaFragment();
		Bundle bundle = new Bundle();
		bundle.putString("bundle_area_rootcode", rootCode);
		bundle.putString("bundle_area_code", areaCode);
		// A non-empty bundle_onclick tells the fragment to show this area itself as the only
		// group, rather than its parent.
		bundle.putString("bundle_onclick", areaCode);
		fragmentA.setBundle(bundle);
		showFragmentManager(fragmentA);
	}

	private void creatFragmentB(String areaCode) {
		// 激活fragment标识
		activateFragment = "fragmentB";
		// 设置第二层数据
		fragmentB = new ExpandSelectAreaFragment();
		Bundle bundle = new Bundle();
		bundle.putString("bundle_area_rootcode", rootCode);
		bundle.putString("bundle_area_code", areaCode);
		bundle.putString("bundle_onclick", areaCode);
		fragmentB.setBundle(bundle);
		showFragmentManager(fragmentB);
	}

	private void showFragmentManager(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.fragment_push_left_in, R.anim.fragment_push_left_out,
				R.anim.fragment_back_left_in, R.anim.fragment_back_right_out);
		transaction.replace(R.id.fl_content, fragment);
		// Each drill-down adds a back stack entry, so Back pops to the previous level with the
		// reverse animations.
		transaction.addToBackStack(null);
		transaction.commit();
	}

}
