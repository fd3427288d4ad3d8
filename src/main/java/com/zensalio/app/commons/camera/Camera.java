/*
 * Wraps a CameraUtils for one GridLayout of images. The constructors choose between a display-only
 * and an editable CameraUtils. showImage hands image strings to it, and the host must pass its
 * onActivityResult calls on. getStringFile reads the tags of the grid's children back as one
 * comma-separated string.
 */
package com.zensalio.app.commons.camera;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridLayout;

import com.zensalio.app.commons.http.service.FormFile;
import com.zensalio.app.utils.StringUtils;

/**
 * 图片处理类：在图片布局中显示、拍照/选择、删除图片（编辑时），或只显示图片（查看时）。
 * 具体工作交给 CameraUtils。
 */
public class Camera {

	private CameraUtils cameraUtils;
	private Activity activity;
	private GridLayout gridLayout;

	/**
	 * 编辑时使用：可拍照、选择、删除图片，回调由 fragment 的 onActivityResult 交回
	 */
	public Camera(Fragment fragment, GridLayout gridLayout) {
		this.activity = fragment.getActivity();
		this.gridLayout = gridLayout;
		this.cameraUtils = new CameraUtils(fragment, activity, gridLayout, gridLayout);
	}

	/**
	 * @param isView true 只显示图片；false 可拍照、选择、删除图片
	 */
	public Camera(Activity activity, GridLayout gridLayout, boolean isView) {
		this.activity = activity;
		this.gridLayout = gridLayout;
		if (isView) {
			this.cameraUtils = new CameraUtils(activity, gridLayout);
		} else {
			// No fragment is given here, only the activity. The same grid is passed as both layout
			// arguments, as in the fragment constructor.
			this.cameraUtils = new CameraUtils(null, activity, gridLayout, gridLayout);
		}
	}

	/**
	 * 显示图片
	 * @param imgUuids 图片（服务端文件id或本地路径），逗号分隔
	 * @param imgThumbUuids 缩略图，逗号分隔
	 */
	public void showImage(String imgUuids, String imgThumbUuids) {
		if (StringUtils.isEmpty(imgUuids)) {
			return;
		}
		// A slash marks local paths: "a/b.jpg", or ids with no thumbnails, go as the first
		// argument, while "id1,id2" with "t1,t2" go as ids plus thumbnails.
		if (imgUuids.indexOf("/") >= 0 || StringUtils.isEmpty(imgThumbUuids)) {
			cameraUtils.showPhoto(activity, imgUuids, null, null, cameraUtils);
		} else {
			cameraUtils.showPhoto(activity, null, imgUuids, imgThumbUuids, cameraUtils);
		}
	}

	/** 拍照、选择图片的回调 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		cameraUtils.handlerActivityResult(requestCode, resultCode, data);
	}

	/** 上传的图片文件 */
	public FormFile[] getFormFile() {
		return cameraUtils.getFormFile();
	}

	/** 本地图片路径，逗号分隔（离线保存用） */
	public String getStringFile() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < gridLayout.getChildCount(); i++) {
			View view = gridLayout.getChildAt(i);
			// Untagged children are skipped, so children tagged p1, null, p2 give "p1,p2".
			if (view.getTag() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(view.getTag());
		}
		return sb.toString();
	}
}
