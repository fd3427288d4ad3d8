/*
 * Gives the base task list the type code read from SysParams.task_donetaskTypeCode.
 */
package com.zensalio.safetygovhn.ui.task;

import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 已办任务列表
 */
public class DoneTaskListFragment extends BaseTaskFragment {

    @Override
    public String taskTypeCode() {
        return SysParams.task_donetaskTypeCode.getCode();
    }
}
