package com.zensalio.safetygovhn.ui.contact;

import com.zensalio.safetygovhn.bean.ContactBean;

/**
 * Callbacks that fill or clear the left and right tab areas with department or person fragments,
 * each built from a ContactBean.
 */
public interface ContactControler {

	/**
	 * 添加左侧的单位fragment
	 * @param bean
	 * @return void
	 */
	public void addLeftDeptFragment(ContactBean bean);

	/**
	 * 添加左侧的人员fragment
	 * @param bean
	 * @return void
	 */
	public void addLeftPersonFragment(ContactBean bean);
	
	/**
	 * 添加右侧的单位fragment
	 * @param bean
	 * @return void
	 */
	public void addRightDeptFragment(ContactBean bean);
	
	/**
	 * 清空TabRight的所有Fragment
	 * @return void
	 */
	public void clearTabRightFragments();
	
	/**
	 * 清空TabLeft的所有Fragment
	 * @return void
	 */
	public void clearTabLeftFragments();
}
