/*
 * Single no-argument callback, onSure, that tells an implementer a choice was confirmed.
 */
package com.zensalio.app.commons.time.listener;

public interface WheelViewSureListener {
    void onSure();
}
