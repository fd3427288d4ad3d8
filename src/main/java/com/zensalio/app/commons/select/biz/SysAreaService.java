/*
 * Area lookups over SysAreaDao: one area by id, the areas under a parent id, and the child areas
 * of each area in a group list, aligned by index.
 */
package com.zensalio.app.commons.select.biz;

import android.content.Context;

import com.zensalio.safetygovhn.bean.AreaBean;
import com.zensalio.safetygovhn.dao.SysAreaDao;

import java.util.ArrayList;
import java.util.List;

public class SysAreaService {
	@SuppressWarnings("unused")
	private static final String TAB = "SysAreaService";
	private Context mContext;
	private SysAreaDao areaDao;

	public SysAreaService(Context context) {
		mContext = context;
		areaDao = new SysAreaDao(context);
	}

	public AreaBean queryForObject(String code) {
		return areaDao.queryAreaById(code);
	}

	public List<AreaBean> queryForList(String rootCode) {
		return areaDao.queryAreaListByPid(rootCode);
	}

	/**
	 * Children are looked up by each group's area id, one query per group, so childList.get(i)
	 * pairs with groupList.get(i) in the expandable list.
	 */
	public List<List<AreaBean>> queryForChildList(List<AreaBean> groupList) {
		List<List<AreaBean>> childList = new ArrayList<List<AreaBean>>();
		for (AreaBean pitem : groupList) {
			List<AreaBean> list = areaDao.queryAreaListByPid(pitem.getAreaId());
			childList.add(list);
		}
		return childList;
	}

}
