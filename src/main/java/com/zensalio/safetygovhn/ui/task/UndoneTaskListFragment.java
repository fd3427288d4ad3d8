/*
 * Supplies the pending-task code so the shared task list base fragment lists undone tasks.
 */
package com.zensalio.safetygovhn.ui.task;

import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 待办任务
 */
public class UndoneTaskListFragment extends BaseTaskFragment {

    @Override
    public String taskTypeCode() {
        return SysParams.task_undonetaskTypeCode.getCode();
    }
}
