/*
 * Groups the widgets of one item: a name label, a photo, and content held as both an editable
 * EditText and a read-only TextView. Each field is null until set.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class MultilayoutHolder {

	/** 项目名 */
	public TextView tv_name;

	/** 图片 */
	public ImageView iv_photo;
	/** 内容 */
	public EditText et_content;

	/** 内容 */
	public TextView tv_content;

}
