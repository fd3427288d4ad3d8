/*
 * Hosts TaskDealUpdateFragment in the shared single-container layout under the task view title. It
 * passes the launching intent's extras through unchanged as the fragment's arguments, so the
 * caller's task bean and the chosen button code and name reach the fragment.
 */
package com.zensalio.safetygovhn.ui.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 任务处理类
 */
public class TaskDealUpdateActivity extends BaseFragmentActivity {

	/** 显示的自定义Fragement */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.task_view_title);
		this.setContentView(R.layout.activity_common_fragment);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ftTransaction = fragmentManager.beginTransaction();

		Fragment fragment = new TaskDealUpdateFragment();
		fragment.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, fragment);
		ftTransaction.commit();
	}
}
