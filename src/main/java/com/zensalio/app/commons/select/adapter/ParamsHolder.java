/*
 * Caches one parameter row's name text and check icon.
 */
package com.zensalio.app.commons.select.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ParamsHolder{
	TextView spiner_list_name;
	ImageView spiner_list_item_img; //是否被选中
}
