/*
 * Groups four public TextView references for one task party: name, address, postal code and
 * telephone. Each stays null until assigned.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class TaskPartyHoder {

	/** 任务参与方名称 */
	public TextView tv_partyName;

	/** 通信地址 */
	public TextView tv_address;

	/** 邮政编码 */
	public TextView tv_zipCode;

	/** 联系电话*/
	public TextView tv_telePhone;

}
