/*
 * Launches the camera for a CheckItemBean, then records a thumbnail of each capture in the bean's
 * comma-separated imgUuids and shows the count in a TextView. takePhoto must run first: it stores
 * the bean, the TextView and the target path in fields that the later handlerActivityResult2 call
 * and handler2 read. The thumbnail is written on a worker thread and the outcome is posted to
 * handler2, which updates the bean and the text. The static getFormFile turns the local paths in
 * such a list into upload parts.
 */
package com.zensalio.app.commons.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.service.FormFile;
import com.zensalio.app.utils.FileUtils;
import com.zensalio.app.utils.ImageUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckItemBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 照相机
 */
public class CameraUtils2 {
	private Activity activity;
	private String thumbnailImgPath;
	public static String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/topinfo/img/";
	public static String saveDir_thumb = Environment.getExternalStorageDirectory().getAbsolutePath()+"/topinfo/img/"+"thumb/";
	
	private CheckItemBean mbean;
	/** 拍照图片路径 */
	public String photoDir;
	private Fragment fragment;
	private TextView check_photonum;
	private static final String CAMERA_PHOTO_ERROR = "拍照出现异常!";
	
	
	//没有使用
	private boolean isCamera;
	
	
	/**
	 * what 1 appends the path and refreshes the count; what 0, from a failed thumbnail write, only
	 * shows a toast. E.g. imgUuids a/1.jpg plus a new b/2.jpg becomes a/1.jpg,b/2.jpg and the
	 * count reads 2.
	 */
	final Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 ) {
				String path = msg.getData().getString("path");
				String imagePath = mbean.getImgUuids();
				if (StringUtils.isEmpty(imagePath)) {
					imagePath =  path;
				}else{
					imagePath = imagePath+","+path;
				}
				mbean.setImgUuids(imagePath);
				String[] imgpaths = mbean.getImgUuids().split(",");
				check_photonum.setText(imgpaths.length+"");
			}else{
				Toast.makeText(activity, CAMERA_PHOTO_ERROR, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * 照相机相关对象
	 * @param fragment
	 * @param activity
	 */
	public CameraUtils2(Fragment fragment,Activity activity){
		this.fragment = fragment;
		this.activity = activity;
	}
	
	
	/**
	 * 照相
	 */
	public void takePhoto(CheckItemBean bean,TextView check_photonum) {
		this.mbean = bean;
		this.check_photonum= check_photonum;
		String sdState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdState))
		{
			File filedir = new File(saveDir);
			if (!filedir.exists())
				filedir.mkdirs();
			File file = new File(saveDir,System.currentTimeMillis()+ ".jpg");
			// handlerActivityResult2 reads the capture location from photoDir, not from the result
			// Intent, so this field must survive until the result arrives.
			photoDir = file.getPath();
			Intent resolver = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			resolver.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			if(fragment==null){
				activity.startActivityForResult(resolver, 1);
			}
			else{
				fragment.startActivityForResult(resolver, 1);
			}
		}
		else {
			DialogUtils.showDialogViewFinish(activity, R.string.app_sdcardnotexist);
		}
	}
	
	/**
	 * 处理图片回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handlerActivityResult2(final int requestCode, int resultCode,
			Intent data) {
		if(resultCode==Activity.RESULT_OK){
			new Thread(){
				public void run() 
				{
					// Only request code 1 is handled; any other code starts a thread that does
					// nothing.
					if(requestCode == 1){ // 拍照
						//生成缩略图
						File file = new File(saveDir);
						if (!file.exists()) {
							file.mkdirs();
						}
						String fileName = FileUtils.getFileName(photoDir);
						String fileName_thumb = "thumb_"+fileName;
						thumbnailImgPath = saveDir_thumb + fileName_thumb;
						//判断是否存在
						int readMessge = 1;
						// An existing thumbnail of the same name is reused and still reported as
						// success.
						if(!(new File(thumbnailImgPath)).exists()){
							//生成缩略图
							try {
								ImageUtils.createImageThumbnail(activity, photoDir, thumbnailImgPath, 800, 90);
							} catch (IOException e) {
								// A failed write still sends a message, now with what 0, so the
								// handler shows the error toast.
								readMessge = 0;
								e.printStackTrace();
							}
						}
						final Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("path", thumbnailImgPath);
						msg.setData(bundle);
						msg.what =readMessge;
						handler2.sendMessage(msg);
					}
				};
			}.start();
		}
	}
	
	/**
	 * 获取上传的上传文件
	 * @return
	 */
	public final static FormFile[] getFormFile(String imgPaths){
		List<FormFile> list = new ArrayList<FormFile>();
		if(StringUtils.isNotEmpty(imgPaths)){
			String[] imgPath = imgPaths.split(",");
			for (int i = 0; i < imgPath.length; i++) {
				String filePath = imgPath[i];
				// Entries without a slash are treated as server ids and skipped; an empty string
				// yields an empty array.
				if(filePath.indexOf("/")>=0){
					File file = new File(filePath);
					FormFile formfile = new FormFile(file, "imageFile", filePath, null);
					list.add(formfile);
				}
			}
		}
		FormFile[] files = new FormFile[list.size()];
		return list.toArray(files);
	}
	
}
