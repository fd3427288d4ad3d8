/*
 * Lists users of the logged-in user's company who belong to a given department, through
 * SysUserDao.
 */
package com.zensalio.safetygovhn.biz;

import android.content.Context;

import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.dao.SysUserDao;

import java.util.List;

public class SysUserService {
    private static final String TAB = "SysParamService";
    private Context mContext;

    private SysUserDao sysUserDao;

    public SysUserService(Context context) {
        this.mContext = context;
        sysUserDao = new SysUserDao(context);
    }

    /**
     * 获取本单位指定部门的用户列表
     *
     * @param deptId
     * @return
     */
    public List<UserBean> getUserListByDepartmentId(String deptId) {
        // COMPANY_ID comes from the static Constant.User, so LoginService.initUser must have run
        // or the query uses whatever value it still holds.
        List<UserBean> list = sysUserDao.queryUserList(Constant.User.COMPANY_ID,deptId);
        return list;
    }
}
