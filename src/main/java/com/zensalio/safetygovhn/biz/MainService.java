/*
 * Stores sync settings in a private SharedPreferences file and passes downloaded reference data to
 * the DAOs. The string getters and setters keep an "asynccode", a "pcurl" and a "supmapurl" value
 * in one file. Each getter returns "" when its key was never set. The saveOrUpdate methods hand
 * whole lists of parameters, departments, users and areas to each DAO's saveAll.
 */
package com.zensalio.safetygovhn.biz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zensalio.safetygovhn.bean.AreaBean;
import com.zensalio.safetygovhn.bean.DepartMentBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.dao.SysAreaDao;
import com.zensalio.safetygovhn.dao.SysDepartMentDao;
import com.zensalio.safetygovhn.dao.SysParamsDao;
import com.zensalio.safetygovhn.dao.SysUserDao;

import java.util.List;

public class MainService {
	private Context context;
	/**
	 * This is a separate file from LoginService's "user_share", so clearing one leaves the other
	 * intact.
	 */
	private final String SHARED_ASYNCDATE = "shared_asyncdate";
	private SysParamsDao paramsDao;
	private SysDepartMentDao departMentDao;
	private SysUserDao userDao;
	private SysAreaDao areaDao;
	public MainService(Context c) {
		this.context = c;
		paramsDao = new SysParamsDao(context);
		departMentDao = new SysDepartMentDao(context);
		areaDao = new SysAreaDao(context);
		userDao = new SysUserDao(context);
	}

	/**
	 * Each setter commits synchronously, so the matching getter sees the new value immediately.
	 */
	public void setAsyncCodeSharedPreferences(String asynccode){
		 SharedPreferences share = context.getSharedPreferences(SHARED_ASYNCDATE,
	                Activity.MODE_PRIVATE);
	        SharedPreferences.Editor editor = share.edit();//获取编辑器
	        editor.putString("asynccode", asynccode);
	        editor.commit();//提交保存
	}
	public void setPcUrlSharedPreferences(String pcurl){
		SharedPreferences share = context.getSharedPreferences(SHARED_ASYNCDATE,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();//获取编辑器
		editor.putString("pcurl", pcurl);
		editor.commit();//提交保存
	}
	public String getPcUrlSharedPreferences(){
		SharedPreferences share = context.getSharedPreferences(SHARED_ASYNCDATE,
				Activity.MODE_PRIVATE);
		return share.getString("pcurl", "");
	}
	public void setSupmapUrlSharedPreferences(String supmapurl){
		SharedPreferences share = context.getSharedPreferences(SHARED_ASYNCDATE,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();//获取编辑器
		editor.putString("supmapurl", supmapurl);
		editor.commit();//提交保存
	}
	public String getSupmapUrlSharedPreferences(){
		SharedPreferences share = context.getSharedPreferences(SHARED_ASYNCDATE,
				Activity.MODE_PRIVATE);
		return share.getString("supmapurl", "");
	}

	/**
	 * Returns "" rather than null before the first setAsyncCodeSharedPreferences call.
	 */
	public String getAsyncCodeSharedPreferences(){
	    SharedPreferences share = context.getSharedPreferences(SHARED_ASYNCDATE,
                Activity.MODE_PRIVATE);
		return share.getString("asynccode", "");
	}

	/**
	 * 保存或更新参数信息
	 * @param list
	 */
	public void saveOrUpdateSysParams(List<SysParamsBean> list) {
		// Whether existing rows are replaced or duplicated depends on SysParamsDao.saveAll. This
		// method only passes the list through.
		paramsDao.saveAll(list);
	}
	/**
	 * 保存或更新部门信息
	 * @param departMentList
	 */
	public void saveOrUpdateDept(List<DepartMentBean> departMentList) {
		departMentDao.saveAll(departMentList);
	}
	/**
	 * 保存或更新用户信息
	 * @param userList
	 */
	public void saveOrUpdateUser(List userList) {
		// The list is raw-typed and handed to SysUserDao.saveAll as is.
		userDao.saveAll(userList);
	}
	/**
	 * 保存或更新地区信息
	 * @param areaList
	 */
	public void saveOrUpdateArea(List<AreaBean> areaList) {
		areaDao.saveAll(areaList);
	}


}
