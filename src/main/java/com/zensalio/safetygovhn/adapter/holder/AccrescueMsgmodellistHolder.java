/*
 * Holds a layout container, an image and the unit-name text view for one selectable row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AccrescueMsgmodellistHolder {
	public RelativeLayout rl_list_item;

	public ImageView spiner_list_item_img;
	//单位名称
	public TextView tv_parName;
}
