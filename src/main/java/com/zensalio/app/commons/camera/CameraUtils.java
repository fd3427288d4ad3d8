/*
 * Keeps a GridLayout of photo thumbnails ending in an add button, fills it from the camera, the
 * gallery or server ids, and turns its local entries into upload parts. Tapping the add button
 * opens a popup whose buttons start a capture (request code 1) or a pick (request code 0), through
 * the fragment if one was given, else through the activity. The host must pass its
 * onActivityResult arguments to handlerActivityResult, which loads a bitmap and writes a thumbnail
 * file on a worker thread, then posts to the handler, which inserts the view. Each photo view's
 * tag holds either a local path, recognised by a slash, or a server id, and delete, preview and
 * upload all branch on that tag.
 */
package com.zensalio.app.commons.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.service.FormFile;
import com.zensalio.app.utils.AsyncImageLoadUtils;
import com.zensalio.app.utils.DensityUtil;
import com.zensalio.app.utils.FileUtils;
import com.zensalio.app.utils.ImageUtils;
import com.zensalio.app.utils.MediaUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncImageDeleteTask;
import com.zensalio.safetygovhn.common.PreviewImgActivity;
import com.zensalio.safetygovhn.constant.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 照相机工具类
 */
@Deprecated
public class CameraUtils {
	private Activity activity;
	private String thumbnailImgPath;
	/**
	 * Full-size captures are written here; being public and static, the one value is shared by
	 * every instance and by outside callers.
	 */
	public static  String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/topinfo/img/";
	/**
	 * Generated thumbnails go here, named thumb_ plus the source file name.
	 */
	private String saveDir_thumb = Environment.getExternalStorageDirectory().getAbsolutePath()+"/topinfo/img/"+"thumb/";
	private ImgOnLongClickListener longClick;
	private ImgOnClickListener showImgClick;
	private CameraPopupWindow cameraWin;
	private CameraWinButtonOnClickListener cameraItemsOnClick;
	private GridLayout gridLayout_camera;
	/** 拍照图片路径 */
	public String photoDir;
	
	/**
	 * Upper bound on the grid's child count, add button included; at this count the add button
	 * gives way to the newest photo.
	 */
	private int maxNum = 6;
	private Fragment fragment;
	/** 照相机按钮视图 */
	public View addView;
	/**
	 * Created without a Looper, so it runs on the thread that builds this object; what 1 with a
	 * bitmap in obj adds a photo, and what -1 reports an unsupported file type.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && msg.obj != null) {
				String path = msg.getData().getString("path");
				addPhoto2ImageView((Bitmap)msg.obj, path);
			}else if (msg.what == -1) {
				Toast.makeText(activity, R.string.camera_photo_compression_image, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * 显示拍照图片对象
	 * @param activity
	 * @param gridLayoutcamera
	 */
	public CameraUtils(Activity activity,GridLayout gridLayoutcamera){
		this.activity = activity;
		this.gridLayout_camera = gridLayoutcamera;
		this.showImgClick = new ImgOnClickListener();
		// This constructor makes no add button and no long-click listener, so its photos get no
		// delete dialog unless one is supplied through the three-argument addPhoto2ImageView.
		setGridlayoutColumnCount();
	}
	/**
	 * 照相机相关对象
	 * @param fragment
	 * @param activity
	 * @param gridLayoutcamera
	 * @param cameraWinParent
	 */
	public CameraUtils(Fragment fragment,Activity activity,GridLayout gridLayoutcamera,final View cameraWinParent){
		this.activity = activity;
		this.fragment = fragment;
		this.gridLayout_camera = gridLayoutcamera;
		setGridlayoutColumnCount();
		this.longClick = new ImgOnLongClickListener();
		this.showImgClick = new ImgOnClickListener();
		this.cameraItemsOnClick = new CameraWinButtonOnClickListener();
		// The add button is appended last, so photos later inserted at index childCount-1 land
		// just before it.
		this.addView = initCamera(cameraItemsOnClick, cameraWinParent);
		this.gridLayout_camera.addView(addView);
	}
	
	/**
	 * 设置列数
	 */
	private void setGridlayoutColumnCount(){
		WindowManager windowManager = activity.getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
		// Columns are the screen width divided by image width plus the 10dp margin, with integer
		// division; e.g. width 1080 with a 200px image and a 30px margin gives 1080/230 = 4.
		int columnCount = width / (ImageUtils.getImageWidth(activity)+DensityUtil.dip2px(activity, 10));
		gridLayout_camera.setColumnCount(columnCount);
	}
	
	/**
	 * 照相机初始化
	 * @param itemsOnClick
	 * @param parent
	 */
	private ImageView initCamera(final OnClickListener itemsOnClick,final View parent){
		ImageView imgView = new ImageView(activity);
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		params.width = ImageUtils.getImageWidth(activity);
		params.height = ImageUtils.getImageHeight(activity);
		params.rightMargin = DensityUtil.dip2px(activity, 10);
		
		imgView.setLayoutParams(params);
		imgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is built on every tap and kept in cameraWin so the button listener
				// can dismiss it.
				cameraWin = new CameraPopupWindow(activity, itemsOnClick);
				cameraWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		imgView.setBackgroundResource(R.drawable.ic_add_camera);//相机图标
		return imgView;
	}
	
	/**
	 * 向布局添加图片视图
	 */
	public ImageView showCameraPhoto(OnClickListener itemsOnClick,OnLongClickListener longItemsOnClick) {
		ImageView imgView = new ImageView(activity);
		imgView.setScaleType(ScaleType.FIT_XY);
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		params.width = ImageUtils.getImageWidth(activity);
		params.height = ImageUtils.getImageHeight(activity);
		params.rightMargin = DensityUtil.dip2px(activity, 10);
		
		imgView.setLayoutParams(params);
		// Null listeners fall back to this instance's own delete and preview listeners.
		if(longItemsOnClick==null){
			imgView.setOnLongClickListener(longClick);
		}else{
			imgView.setOnLongClickListener(longItemsOnClick);
		}
		if(itemsOnClick==null){
			imgView.setOnClickListener(showImgClick);
		}else{
			imgView.setOnClickListener(itemsOnClick);
		}
		// Index 0 puts the view ahead of everything already in the grid, the add button included.
		gridLayout_camera.addView(imgView,0);
		return imgView;
	}
	
	/**
	 * 图片选择
	 */
	private void pickphoto(){
		// The result comes back with request code 0, which handlerActivityResult treats as a
		// gallery pick.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
		intent.addCategory(Intent.CATEGORY_OPENABLE);  
		intent.setType("image/*"); 
		String title = activity.getString(R.string.camera_pick_photo);
		if(fragment==null){
			activity.startActivityForResult(Intent.createChooser(intent, title), 0); 
		}else{
			fragment.startActivityForResult(Intent.createChooser(intent, title), 0);
		}
	}
	
	/**
	 * 照相
	 */
	private void takePhoto() {
		String sdState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdState))
		{
			File filedir = new File(saveDir);
			if (!filedir.exists())
				filedir.mkdirs();
			File file = new File(saveDir,System.currentTimeMillis()+ ".jpg");
			// handlerActivityResult reads the capture location from photoDir, not from the result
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
	public void handlerActivityResult(final int requestCode,int resultCode, final Intent data) {
		// Cancelled results are ignored; decoding and thumbnail writing run on a new thread, and
		// only the Message reaches the handler.
		if(resultCode==Activity.RESULT_OK){
			new Thread(){
				public void run() 
				{
					boolean isContent = false;
					Bitmap bitmap = null;
					if (requestCode == 0) { // 选择图片
			            if (data == null) return;
			            
			            Uri thisUri = data.getData(); // this Uri may have "file" or "content" scheme depending on the current version of the current media application 
			            // The path helper is tried first, and the activity-based lookup is used
			            // when it yields an empty string.
			            String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(thisUri);
			            if (StringUtils.isEmpty(thePath)) {
			            	photoDir = ImageUtils.getAbsoluteImagePath(activity, thisUri);
						}else{
							photoDir = thePath;
						}
			            
			            // check that the file is an image
			            String contentType = MediaUtils.getContentType(FileUtils.getFileFormat(photoDir));
			            // Files whose extension does not map to photo stop here with a what -1
			            // message, so no view is added.
			            if (!"photo".equals(contentType)){
			            	Message msg = new Message();
							msg.what= -1;//图片格式不支持
							handler.sendMessage(msg);
			            	return;
			            }
			            
			            if(!isContent){
			            	if(!StringUtils.isEmpty(photoDir)){
								bitmap = ImageUtils.loadImgThumbnail(photoDir,ImageUtils.getImageWidth(activity),ImageUtils.getImageHeight(activity));
			            	}
						}
			        }else if(requestCode == 1){ // 拍照
						if(!isContent){
							if(!StringUtils.isEmpty(photoDir)){
								bitmap  = ImageUtils.loadImgThumbnail(photoDir, ImageUtils.getImageWidth(activity),ImageUtils.getImageHeight(activity));
								
								//刷新相册
								ImageUtils.scanPhoto(activity,photoDir);
							}
						}
					}
					
					// When loadImgThumbnail yields null, or the path was empty, the run ends
					// without any message.
					if(bitmap!=null){
						//生成缩略图
						File file = new File(saveDir);
						if (!file.exists()) {
							file.mkdirs();
						}
						String fileName = FileUtils.getFileName(photoDir);
						String fileName_thumb = "thumb_"+fileName;
						
						
						String largeFilePath = saveDir + fileName;
						
						// A picked file already named thumb_ whose name also exists in saveDir is
						// reused instead of thumbnailing a thumbnail; e.g. picking thumb_123.jpg
						// with saveDir/thumb_123.jpg present uses that file.
						if(fileName.startsWith("thumb_")
								&& new File(largeFilePath).exists() ){
							thumbnailImgPath = largeFilePath;
						}else{
							// Otherwise the thumbnail is saveDir_thumb/thumb_ plus the name,
							// created only when missing, so picking the same file again reuses it.
							thumbnailImgPath = saveDir_thumb + fileName_thumb;
							//判断是否存在
							if(!(new File(thumbnailImgPath)).exists()){
								//生成缩略图
								try {
									ImageUtils.createImageThumbnail(activity, photoDir, thumbnailImgPath, 800, 90);
								} catch (IOException e) {
									e.printStackTrace();
									// A failed write ends the thread without a message, so the
									// user sees nothing.
									return;
								}
							}
						}
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("path", thumbnailImgPath);
						msg.setData(bundle);
						msg.what =1;
						// The message carries the in-memory bitmap for display and the thumbnail
						// path, which becomes the view's tag and so the file later uploaded.
						msg.obj=bitmap;
						handler.sendMessage(msg);
					}
				};
			}.start();
		}
	}

	/** 图片添加到布局中 */
	public void addPhoto2ImageView(Bitmap bitmap,String path) {
		int childCount = gridLayout_camera.getChildCount();
		// Worked case with maxNum 6: four photos plus the add button make 5 children, so the new
		// view goes to index 4, just before the button; with five photos the count is 6, so the
		// button at index 5 is removed and the photo takes its place.
		if(childCount < maxNum){//小于maxNum张图片
			int position = childCount-1;
			createImageView(bitmap, path, position);
		}else{//等于maxNum张图片，删除照相机图标
			int position = childCount-1;
			gridLayout_camera.removeViewAt(position);
			createImageView(bitmap, path, position);
		}
	}
	
	/**
	 * 添加图片到布局
	 * @param bitmap
	 */
	public void addPhoto2ImageView(Bitmap bitmap,String path,OnLongClickListener longClick){
		// The argument is cast to the private listener type, so any other OnLongClickListener
		// throws ClassCastException; the stored listener also applies to every later photo.
		this.longClick = (ImgOnLongClickListener)longClick;
		addPhoto2ImageView(bitmap,path);
	}

	/**
	 * @param bitmap
	 * @param path
	 * @param position
	 */
	private void createImageView(Bitmap bitmap, String path, int position) {
		ImageView imgView = new ImageView(activity);
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		params.width = ImageUtils.getImageWidth(activity);
		params.height = ImageUtils.getImageHeight(activity);
		params.rightMargin = DensityUtil.dip2px(activity, 10);
		
		imgView.setLayoutParams(params);
		imgView.setOnLongClickListener(longClick);
		imgView.setOnClickListener(showImgClick);
		// The tag is the path that preview, delete and getFormFile read back.
		imgView.setTag(path);
		
		BitmapDrawable background = new BitmapDrawable(bitmap);
		imgView.setBackgroundDrawable(background);
		
		gridLayout_camera.addView(imgView, position);
	}
	
	/**
	 * 照相机按钮
	 *
	 */
	private final class CameraWinButtonOnClickListener implements OnClickListener{
		public void onClick(View view) {
			// cameraWin is the popup the add button opened, closed before either action starts.
			cameraWin.dismiss();
			switch (view.getId()) {
			case R.id.btn_take_photo:
				takePhoto();
				break;
			case R.id.btn_pick_photo:
				pickphoto();
				break;
			}
		}
	}
	
	/**
	 * 打开图片预览
	 * 
	 */
	public final class ImgOnClickListener implements OnClickListener{
		public void onClick(View v) {
			Intent intent = new Intent();
			// Concatenating with an empty string turns a null tag into the text null instead of
			// throwing.
			intent.putExtra("imgpath", ""+v.getTag());
			intent.setClass(activity, PreviewImgActivity.class);
			activity.startActivity(intent);
		}
	};
	
	/**
	 * 图片长按对话框
	 *
	 */
	private final class ImgOnLongClickListener implements OnLongClickListener{
		public boolean onLongClick(final View view) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.app_dialog_title);
			builder.setMessage(R.string.camera_photo_delete_image);
			builder.setPositiveButton(R.string.app_dialog_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							String imgpath = ""+view.getTag();
							// A slash marks a local file, which is only removed from the grid;
							// anything else is a server id handed to AsyncImageDeleteTask along
							// with the grid and the add button.
							if (imgpath.indexOf("/")>=0) {
								gridLayout_camera.removeView(view);
								int count = maxNum - 1;
								// Restores the add button once the grid drops to maxNum-1 children
								// while the button is detached; e.g. six photos minus one leaves
								// 5, so the button is appended at the end.
								if (gridLayout_camera.getChildCount() == count && addView.getParent()==null) {
									gridLayout_camera.addView(addView);
								}
							} else {
								//删除服务端上的图片
								final AsyncImageDeleteTask asyncImageDeleteTask = new AsyncImageDeleteTask(gridLayout_camera, addView, view,imgpath);
								asyncImageDeleteTask.execute();
							}
							dialog.dismiss();
						}
					}
				).setNegativeButton(R.string.app_dialog_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
						}
					}).create().show();
			// Returning true consumes the long press so the normal click does not also fire.
			return true;
		}
	};
	
	public int getMaxNum() {
		return maxNum;
	}
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}
	/**
	 * 获取上传的上传文件
	 * @return
	 */
	public FormFile[] getFormFile(){
		List<FormFile> list = new ArrayList<FormFile>();
		int count = gridLayout_camera.getChildCount();
		for (int i = 0; i < count; i++) {
			View imgview = gridLayout_camera.getChildAt(i);
			String filePath = ""+imgview.getTag();
			// Only slash-containing tags are local files; server ids and the untagged add button,
			// whose tag reads as null, are skipped, and each file becomes a part named imageFile.
			if(filePath.indexOf("/")>=0){
				File file = new File(filePath);
				FormFile formfile = new FormFile(file, "imageFile", filePath, null);
				list.add(formfile);
			}
		}
		FormFile[] files = new FormFile[list.size()];
		return list.toArray(files);
	}
	
	/**
	 * 显示当前项拍照的图片
	 * @param imageFile
	 * @param imguuids
	 */
	public void showPhoto(Context context,String imageFile,String imguuids,String imgThumbuuids,CameraUtils cameraUtils){
		if(StringUtils.isNotEmpty(imguuids)){
			String[] imguuid = imguuids.split(",");
			// Both lists are split on commas and walked by index over the thumbnail ids, so each
			// thumbnail id is downloaded while the full id at the same index becomes the tag;
			// imguuids needs at least as many entries.
			String[] imgThumbuuid = imgThumbuuids.split(",");
			AsyncImageLoadUtils asyimg = new AsyncImageLoadUtils(context);
			StringBuffer imageUrl = new StringBuffer();
			imageUrl.append(Constant.HOST)
			.append("/app/file/download.action")
			.append("?fileuuid=");
			for (int i = 0; i < imgThumbuuid.length; i++) {
				// Views come from the cameraUtils argument, not this instance, and each goes in at
				// index 0, so the last id ends up first.
				ImageView imageView = cameraUtils.showCameraPhoto(null, null);
				imageView.setTag(imguuid[i]);
				asyimg.asyncImageLoad(imageUrl.toString()+imgThumbuuid[i],imageView);//加载网络图片
			}
		}else{
			if(StringUtils.isNotEmpty(imageFile)){
				AsyncImageLoadUtils asyimg = new AsyncImageLoadUtils(context);
				StringBuffer imageUrl = new StringBuffer();
				imageUrl.append(Constant.HOST)
				.append("/app/file/download.action")
				.append("?fileuuid=");
				String[] imgPaths = imageFile.split(",");
				for (int i = 0; i < imgPaths.length; i++) {
					ImageView imageView = cameraUtils.showCameraPhoto(null, null);
					imageView.setTag(imgPaths[i]);
					// Entries with a slash load from local storage through a URI; the rest are
					// fetched from the server download URL.
					if(imgPaths[i].indexOf("/")>=0){
						imageView.setImageURI(Uri.parse(imgPaths[i]));//加载本地图片
					}else{
						asyimg.asyncImageLoad(imageUrl.toString()+imgPaths[i],imageView);//加载网络图片
					}
				}
			}
		}
	}
	
}
