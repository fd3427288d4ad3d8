/*
 * Caches the row views that SelectMultiUserOfflineAdapter looks up in initConvertView and fills in
 * handlerData.
 */
package com.zensalio.app.commons.select.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class offlineUserHolder {
	RelativeLayout rl_list_item;
	TextView spiner_list_name;
	TextView spiner_list_no;
	TextView spiner_list_dept;
	ImageView spiner_list_item_img;
}
