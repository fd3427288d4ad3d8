/*
 * Reads area records through SysAreaDao to build group and child lists. queryGroupList loads the
 * areas under a parent code. queryChildList then runs one query per group area, using that area's
 * id as the parent key. queryAreaById fetches a single area by its code.
 */
package com.zensalio.safetygovhn.biz;

import android.content.Context;

import com.zensalio.safetygovhn.bean.AreaBean;
import com.zensalio.safetygovhn.dao.SysAreaDao;

import java.util.ArrayList;
import java.util.List;

public class AreaService {
    private static final String TAB = "AreaService";
    private Context mContext;
    private SysAreaDao areaDao;

    public AreaService(Context context) {
        this.mContext = context;
        areaDao = new SysAreaDao(context);
    }

    /**
     * 地区列表
     *
     * @param groupList
     * @return
     */
    public List<List<AreaBean>> queryChildList(List<AreaBean> groupList) {
        // Each group adds exactly one entry, so index i of the result belongs to groupList index
        // i. An empty groupList yields an empty outer list.
        List<List<AreaBean>> childList = new ArrayList<List<AreaBean>>();
        for (AreaBean pitem : groupList) {
            List<AreaBean> list = areaDao.queryAreaListByPid(pitem.getAreaId());
            childList.add(list);
        }
        return childList;
    }


    /**
     * 地区列表
     *
     * @param pcode
     * @return
     */
    public List<AreaBean> queryGroupList(String pcode) {
        List<AreaBean> list = areaDao.queryAreaListByPid(pcode);
        return list;
    }

    /**
     * 通过code查询信息
     *
     * @param code
     * @return
     */
    public AreaBean queryAreaById(String code) {
        AreaBean bean = areaDao.queryAreaById(code);
        return bean;
    }
}
