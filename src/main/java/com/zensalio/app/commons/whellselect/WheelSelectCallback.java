/*
 * Callback that receives the chosen list position and the selected parameter's code.
 */
package com.zensalio.app.commons.whellselect;

public interface WheelSelectCallback {
    void onCallback(int position, String selectedCode);
}
