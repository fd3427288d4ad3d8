package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/** msds列表 */
public class MsdsHolder {

    /** 中文名称 */
    public TextView tv_msdscnname;
}
