/*
 * Groups the views of a user list row: container, name, number, department and check image.
 */
package com.zensalio.app.commons.select.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UserHolder {
	RelativeLayout rl_list_item;
	TextView spiner_list_name;
	TextView spiner_list_no;
	TextView spiner_list_dept;
	ImageView spiner_list_item_img;
}
