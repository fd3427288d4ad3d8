package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/*检查计划*/
public class CheckplanListHolder {

        //企业编码+名称
        public TextView tv_entName;
        //方案名称
        public TextView tv_ckPlanName;
        //编制部门
        public TextView tv_madeDeptName;
        //企业数
        public TextView tv_entNum;
}
