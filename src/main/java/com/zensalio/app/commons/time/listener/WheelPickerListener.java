/*
 * Callback that receives a picked value as a DateBean along with its DateType.
 */
package com.zensalio.app.commons.time.listener;

import com.zensalio.app.commons.time.bean.DateBean;
import com.zensalio.app.commons.time.bean.DateType;

public interface WheelPickerListener {
    public void onSelect(DateType type, DateBean dateBean);
}
