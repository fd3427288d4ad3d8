package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 通知holder
 */
public class NoticeListHolder {

    /** 发件单位 */
    public TextView tv_sendOrgName;
    /** 发件时间 */
    public TextView tv_sendTime;
    /** 标题 */
    public TextView tv_title;
}
