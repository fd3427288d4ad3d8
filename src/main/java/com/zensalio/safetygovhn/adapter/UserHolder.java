/*
 * Holds the number, name and department text views, plus a layout container and an image, for one
 * user row.
 */
package com.zensalio.safetygovhn.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UserHolder {
	//用户编号
	TextView spiner_list_no;
	//用户姓名
	TextView spiner_list_name;
	//部门名字
	TextView spiner_list_dept;

	RelativeLayout rl_list_item;
	
	ImageView spiner_list_item_img;

}
