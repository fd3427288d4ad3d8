/*
 * Holds a single public TextView reference for one displayed item and has no behavior of its own.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class MSDSListHolder {

    public TextView tv_msdschinaname;

}
