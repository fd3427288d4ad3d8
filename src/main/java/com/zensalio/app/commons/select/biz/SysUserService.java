/*
 * User lookups over SysUserDao for the selection screens: paged queries by department, by name, or
 * over all users, plus per-user child lists built the same way as in the other select services.
 */
package com.zensalio.app.commons.select.biz;

import android.content.Context;

import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.dao.SysUserDao;

import java.util.ArrayList;
import java.util.List;

public class SysUserService {
	@SuppressWarnings("unused")
	private static final String TAB = "SysParamService";
	private Context mContext;
	private SysUserDao sysUserDao;

	public SysUserService(Context context) {
		mContext = context;
		sysUserDao = new SysUserDao(context);
	}

	/**
	 * The page window comes from pageUtils.getStart() and getPageSize(), which are passed straight
	 * to the DAO, so pageUtils must not be null; the same holds for the two methods below.
	 */
	public List<UserBean> getUserListByDepartmentId(String deptUuid, String userCName, PageUtils pageUtils) {
		return sysUserDao.queryUserByDepartmentId(deptUuid, userCName, pageUtils.getStart(), pageUtils.getPageSize());
	}

	public List<UserBean> getUserListByUserName(String userName, PageUtils pageUtils) {
		return sysUserDao.queryUserByUserNCame(userName, pageUtils.getStart(), pageUtils.getPageSize());
	}

	public List<UserBean> getAllUser(String userCName, PageUtils pageUtils) {
		return sysUserDao.queryAll(userCName, pageUtils.getStart(), pageUtils.getPageSize());
	}

	public List<List<UserBean>> queryForChildList(List<UserBean> groupList) {
		List<List<UserBean>> childList = new ArrayList<List<UserBean>>();
		for (UserBean bean : groupList) {
			// Uses the unpaged DAO overload with each user's uuid as the department id; the
			// results line up with groupList by index.
			List<UserBean> list = sysUserDao.queryUserByDepartmentId(bean.getUserUuid());
			childList.add(list);
		}
		return childList;
	}

}
