/*
 * Department lookups over SysDepartMentDao, in the same shape as the area service: one department
 * by id, the departments under a parent id, and per-group child lists.
 */
package com.zensalio.app.commons.select.biz;

import android.content.Context;

import com.zensalio.safetygovhn.bean.DepartMentBean;
import com.zensalio.safetygovhn.dao.SysDepartMentDao;

import java.util.ArrayList;
import java.util.List;

public class SysDeptService {
	@SuppressWarnings("unused")
	private static final String TAB = "SysDeptService";
	private Context mContext;
	private SysDepartMentDao departMentDao;

	public SysDeptService(Context context) {
		mContext = context;
		departMentDao = new SysDepartMentDao(context);
	}

	public DepartMentBean queryForObject(String code) {
		return departMentDao.queryDepartMentByid(code);
	}

	public List<DepartMentBean> queryForList(String rootCode) {
		return departMentDao.queryDepartMentListByPid(rootCode);
	}

	/**
	 * Children are keyed by each group's uuid rather than a code, one query per group; result
	 * index i matches groupList index i, and an empty groupList gives an empty list.
	 */
	public List<List<DepartMentBean>> queryForChildList(List<DepartMentBean> groupList) {
		List<List<DepartMentBean>> childList = new ArrayList<List<DepartMentBean>>();
		for (DepartMentBean pitem : groupList) {
			List<DepartMentBean> list = departMentDao.queryDepartMentListByPid(pitem.getUuid());
			childList.add(list);
		}
		return childList;
	}

}
