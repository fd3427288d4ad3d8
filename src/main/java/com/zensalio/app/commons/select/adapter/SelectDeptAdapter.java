/*
 * Shows departments in the shared expandable selection list, labelling each DepartMentBean by
 * getDeparmentName and marking it by its own checked flag.
 */
package com.zensalio.app.commons.select.adapter;

import android.content.Context;

import com.zensalio.safetygovhn.bean.DepartMentBean;

/**
 * 选择部门扩展ListView适配器
 */
public class SelectDeptAdapter extends SelectExpandAdapter<DepartMentBean> {

	public SelectDeptAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(DepartMentBean bean) {
		return bean.getDeparmentName();
	}

	@Override
	protected boolean isChecked(DepartMentBean bean) {
		return bean.isChecked();
	}
}
