package com.zensalio.app.commons.time.view;

/**
 * Listener for taps on a WheelView item, given the tapped index.
 */
public interface OnWheelClickedListener
{

    /**
     * Callback method to be invoked when current item clicked
     * @param wheel    the wheel view
     * @param itemIndex    the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);

}
