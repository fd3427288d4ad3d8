/*
 * Groups three public TextView references for one person item: name, major and source channel.
 * Each stays null until assigned.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class ProfessorListHolder {

    /** 专家名称 */
    public TextView tv_name;

    /** 专业 */
    public TextView tv_majorName;

    /** 来源渠道 */
    public TextView tv_sourceMethodName;

}
