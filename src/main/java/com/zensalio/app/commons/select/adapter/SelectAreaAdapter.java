/*
 * Shows areas in the shared expandable selection list, labelling each AreaBean by its area name
 * and marking it by its own checked flag.
 */
package com.zensalio.app.commons.select.adapter;

import android.content.Context;

import com.zensalio.safetygovhn.bean.AreaBean;

/**
 * 选择区域扩展ListView适配器
 */
public class SelectAreaAdapter extends SelectExpandAdapter<AreaBean> {

	public SelectAreaAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(AreaBean bean) {
		return bean.getAreaName();
	}

	@Override
	protected boolean isChecked(AreaBean bean) {
		return bean.isChecked();
	}
}
