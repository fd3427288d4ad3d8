/*
 * Shows dictionary entries in the shared expandable selection list, labelling each SysParamsBean
 * by its parameter name and marking it by its own checked flag.
 */
package com.zensalio.app.commons.select.adapter;

import android.content.Context;

import com.zensalio.safetygovhn.bean.SysParamsBean;

/**
 * 选择字典扩展ListView适配器
 */
public class SelectParamAdapter extends SelectExpandAdapter<SysParamsBean> {

	public SelectParamAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(SysParamsBean bean) {
		return bean.getParName();
	}

	@Override
	protected boolean isChecked(SysParamsBean bean) {
		return bean.isChecked();
	}
}
