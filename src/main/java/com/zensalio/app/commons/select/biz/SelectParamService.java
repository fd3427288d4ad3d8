/*
 * Thin query layer over SysParamsDao for the selection screens. It fetches one parameter by code,
 * the direct children of a parent code, or, for a list of group parameters, each group's children
 * in matching order.
 */
package com.zensalio.app.commons.select.biz;

import android.content.Context;

import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.dao.SysParamsDao;

import java.util.ArrayList;
import java.util.List;

public class SelectParamService {
	@SuppressWarnings("unused")
	private static final String TAB = "SysParamService";
	private Context mContext;
	private SysParamsDao mSysParamsDao;

	public SelectParamService(Context context) {
		mContext = context;
		mSysParamsDao = new SysParamsDao(context);
	}

	public SysParamsBean queryForObject(String code) {
		return mSysParamsDao.queryForObject(code);
	}

	public List<SysParamsBean> queryForList(String pcode) {
		return mSysParamsDao.queryListByPid(pcode);
	}

	/**
	 * Runs one DAO query per group, keyed by the group's parameter code, so index i of the result
	 * holds the children of groupList.get(i); an empty groupList yields an empty outer list.
	 */
	public List<List<SysParamsBean>> queryForChildList(List<SysParamsBean> groupList) {
		List<List<SysParamsBean>> childList = new ArrayList<List<SysParamsBean>>();
		for (SysParamsBean item : groupList) {
			List<SysParamsBean> list = mSysParamsDao.queryListByPid(item.getParCode());
			childList.add(list);
		}
		return childList;
	}

}
