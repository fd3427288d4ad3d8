/*
 * Holds a single public TextView reference for a schema name and has no behavior of its own.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 脱机采集 方案管理
 */
public class OfflineSchemaListHolder {

    public TextView tv_schemaName;

}
