package com.zensalio.safetygovhn.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 用户holder类
 */
public class UserHolder {

	/** 用户名控件 */
	public TextView tv_username;

	/** 点击选中的图像 */
	public ImageView iv_img;

	/** 列表项目 */
	public RelativeLayout rl_list_item;

}
