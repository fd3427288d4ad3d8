/*
 * Shows users in the shared expandable selection list, labelling each UserBean by getUserCName and
 * marking it by its own checked flag.
 */
package com.zensalio.app.commons.select.adapter;

import android.content.Context;

import com.zensalio.safetygovhn.bean.UserBean;

/**
 * 选择人员扩展ListView适配器
 */
public class SelectUserAdapter extends SelectExpandAdapter<UserBean> {

	public SelectUserAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(UserBean bean) {
		return bean.getUserCName();
	}

	@Override
	protected boolean isChecked(UserBean bean) {
		return bean.isChecked();
	}
}
