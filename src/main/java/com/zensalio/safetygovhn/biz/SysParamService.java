/*
 * Reads system parameter records through SysParamsDao, keyed by parent code.
 * querySysParamsListByPcode, getListByPid and queryParamGroupList run the same query.
 * queryParamChildList loads the children of each group by the group's parCode, keeping one list
 * per group in group order. sysList2StringList turns a parameter list into its display names.
 */
package com.zensalio.safetygovhn.biz;

import android.content.Context;

import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.dao.SysParamsDao;

import java.util.ArrayList;
import java.util.List;

public class SysParamService {
	private static final String TAB = "SysParamService";
	private Context mContext;

	private SysParamsDao sysParamsDao;

	public SysParamService(Context context) {
		this.mContext = context;
		sysParamsDao = new SysParamsDao(context);
	}

	/**
	 * 参数列表
	 * 
	 * @param pcode
	 * @return
	 */
	public List<SysParamsBean> querySysParamsListByPcode(String pcode) {
		List<SysParamsBean> list = sysParamsDao.queryListByPid(pcode);
		return list;
	}

	/**
	 * 参数列表
	 * 
	 * @param pid
	 * @return
	 */
	public List<SysParamsBean> getListByPid(String pid) {
		List<SysParamsBean> list = sysParamsDao.queryListByPid(pid);
		return list;
	}

	/**
	 * 参数子列表
	 * 
	 * @param groupList
	 * @return
	 */
	public List<List<SysParamsBean>> queryParamChildList(List<SysParamsBean> groupList) {
		List<List<SysParamsBean>> childList = new ArrayList<List<SysParamsBean>>();
		for (SysParamsBean pitem : groupList) {
			// Children are keyed by parCode, so each group's own code is the parent id of its
			// children. An empty groupList gives an empty result.
			List<SysParamsBean> list = sysParamsDao.queryListByPid(pitem.getParCode());
			childList.add(list);
		}
		return childList;
	}

	/**
	 * 参数列表
	 * 
	 * @param pcode
	 * @return
	 */
	public List<SysParamsBean> queryParamGroupList(String pcode) {
		List<SysParamsBean> list = sysParamsDao.queryListByPid(pcode);
		return list;
	}

	/**
	 * 参数列表 转 名称列表
	 * @param l
	 * @return
	 */
	public List<String> sysList2StringList(List<SysParamsBean> l){
		List<String> list = new ArrayList<>();
		// Names keep the input order and one entry per bean, so a selected index maps back to the
		// same bean in l.
		for(SysParamsBean bean:l){
			String s = bean.getParName();
			list.add(s);
		}
		return list;
	}

}
