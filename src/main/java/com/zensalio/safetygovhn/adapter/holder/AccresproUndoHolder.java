package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 *应急办理记录适配
 */
public class AccresproUndoHolder {
    //事件主题
    public TextView tv_accName;
    //企业名称
    public TextView tv_entName;
    //状态
    public TextView tv_statusName;
    //处理结果
    public TextView tv_result;
    //事故类型
    public TextView tv_accTypeName;
    //上次处理时间
    public TextView tv_lastProceesTime;

}
