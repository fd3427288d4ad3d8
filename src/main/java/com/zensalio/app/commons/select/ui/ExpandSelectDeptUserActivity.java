/*
 * Hosts a department-then-user picker. If the launch extras carry a department code, it opens
 * straight on the user list for that department; otherwise it starts the department tree.
 * Department clicks alternate between the fragmentA and fragmentB slots in the same way as the
 * area screen. onChildClickSelectUser switches to a user list for the chosen department. Every
 * level after the first goes on the back stack.
 */
package com.zensalio.app.commons.select.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class ExpandSelectDeptUserActivity extends BaseFragmentActivity implements ExpandSelectDeptUserFragment.OnItemClickListener {

	private ExpandSelectDeptUserFragment fragmentA;

	private ExpandSelectDeptUserFragment fragmentB;

	private ExpandSelectUserFragment fragmentC;

	/**
	 * userCode, rootCode and deptCode are read from the launch extras, default to empty, and are
	 * copied into the bundles of later levels.
	 */
	private String userCode;
	private String rootCode;
	private String deptCode;

	// 当前激活的fragment
	private String activateFragment = "fragmentA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_expand_common_activity);
		setTitle(R.string.select_expandselect_dept);
		initView();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();

		userCode = bundle.getString("bundle_user_code", "");
		rootCode = bundle.getString("bundle_dept_rootcode", "");
		deptCode = bundle.getString("bundle_dept_code", "");

		// A preselected department skips the tree, and the user list gets the full launch bundle.
		if (StringUtils.isNotEmpty(deptCode)) {
			fragmentC = new ExpandSelectUserFragment();
			fragmentC.setBundle(bundle);
			// The user fragment is handed this activity as its click listener explicitly.
			fragmentC.setmOnItemClickListener(this);

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.setCustomAnimations(R.anim.fragment_push_left_in, R.anim.fragment_push_left_out,
					R.anim.fragment_back_left_in, R.anim.fragment_back_right_out);
			// In either branch the first fragment stays off the back stack, so Back from it leaves
			// the activity.
			transaction.replace(R.id.fl_content, fragmentC);
			transaction.commit();
		} else {
			fragmentA = new ExpandSelectDeptUserFragment();
			fragmentA.setBundle(bundle);

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.setCustomAnimations(R.anim.fragment_push_left_in, R.anim.fragment_push_left_out,
					R.anim.fragment_back_left_in, R.anim.fragment_back_right_out);
			transaction.replace(R.id.fl_content, fragmentA);
			transaction.commit();
		}
	}

	@Override
	public void onGroupClick(String deptCode) {
		// Anything but fragmentB on screen sends the next level into fragmentB; otherwise
		// fragmentA is rebuilt.
		if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != fragmentB) {
			creatFragmentB(deptCode);
		} else {
			creatFragmentA(deptCode);
		}
	}

	@Override
	public void onChildClick(String deptCode) {
		if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != fragmentB) {
			creatFragmentB(deptCode);
		} else {
			creatFragmentA(deptCode);
		}
	}

	@Override
	public void onChildClickSelectUser(String deptCode) {
		// The parameter shadows the field, so bundle_dept_code here is the clicked department,
		// while the user and root codes keep their launch values.
		fragmentC = new ExpandSelectUserFragment();

		Bundle bundle = new Bundle();
		bundle.putString("bundle_user_code", userCode);
		bundle.putString("bundle_dept_code", deptCode);
		bundle.putString("bundle_dept_rootcode", rootCode);
		fragmentC.setBundle(bundle);
		fragmentC.setmOnItemClickListener(this);

		showFragmentManager(fragmentC);
	}

	private void creatFragmentA(String code) {
		// 激活fragment标识
		activateFragment = "fragmentA";
		// 设置第二层数据
		fragmentA = new ExpandSelectDeptUserFragment();
		Bundle bundle = new Bundle();
		// Here deptCode is the launch field, not the clicked code, which travels under
		// bundle_onclick; unlike the user list's bundle, no root or user code is passed.
		bundle.putString("bundle_dept_code", deptCode);
		bundle.putString("bundle_onclick", code);
		fragmentA.setBundle(bundle);
		showFragmentManager(fragmentA);
	}

	private void creatFragmentB(String code) {
		// 激活fragment标识
		activateFragment = "fragmentB";
		// 设置第二层数据
		fragmentB = new ExpandSelectDeptUserFragment();
		Bundle bundle = new Bundle();
		bundle.putString("bundle_dept_code", deptCode);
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
		// Each new level is pushed on the back stack, so Back returns to the previous department
		// level or leaves the user list.
		transaction.addToBackStack(null);
		transaction.commit();
	}

}
