/*
 * Holds the views of one inspection item: its title, a not-applicable radio button inside a radio
 * group, and a camera button with a label and count of added photos. It also holds a reference
 * button, the result text, and an image marking a mandatory item.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 类说明：检查内容 HOLDER
 */
public class ItemChkListHolder {

	public TextView tv_check_item_title;  //检查内容

	public RadioButton btn_nouse; // "不适用"

	public ImageButton ib_add_camera; //添加相片
	public TextView tv_check_photonum_lable;//已添加标签
	public TextView tv_check_photonum;//添加的检查项照片数量
	public ImageButton ib_refer;  //参照

	public TextView tv_check_result;  // 检查结果

	public ImageView iv_must;  // 是否必检项

	public RadioGroup rg_group; // "检查结果------是不是没用到"
}
