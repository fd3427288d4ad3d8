/*
 * A full-width popup with take-photo and pick-photo buttons. Both buttons call the caller's
 * listener, which tells them apart by view id, while cancel only dismisses.
 */
package com.zensalio.app.commons.camera;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zensalio.safetygovhn.R;

/**
 * 拍照/选择图片弹出框
 */
public class CameraPopupWindow extends PopupWindow {

	public CameraPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.camera_popupwindow, null);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A transparent background keeps the layout's own look; on older Android a PopupWindow
		// needs a background to close on an outside touch or the back key.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
