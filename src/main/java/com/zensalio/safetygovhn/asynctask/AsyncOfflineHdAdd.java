/*
 * Uploads one hidden-danger record kept offline, with its photos, as a multipart form, and deletes
 * the local copy once the server accepts it. doInBackground maps the record's fields to form
 * parameters and attaches each image path stored on the record as a file part built by
 * getFormFiles. Only a reply that parses and reports success leads to deleteHdByHduuid and a true
 * result. onPostExecute then sends the caller's Handler a message with the request code, the check
 * id and a 1 or 0 success flag.
 */
package com.zensalio.safetygovhn.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.http.service.FormFile;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异步任务-上传离线隐患记录
 */
public class AsyncOfflineHdAdd extends AsyncTask<String, Integer, Boolean> {
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private HdangerBean mBean;

	private OfflineService offlineService;

	public AsyncOfflineHdAdd(Context context, Handler handler,int request, OfflineService offlineService, 
			HdangerBean bean) {
		mContext = context;
		mHandler = handler;
		mRequest = request;
		this.offlineService = offlineService;
		mBean = bean;
	}

	/**
	 * 根据逗号分隔的路径构造上传附件 
	 * 
	 * @param imgs
	 * @return
	 */
	private FormFile[] getFormFiles(String imgs)
	{
		// Starts empty, so a null or empty input gives a zero-length array.
		List<FormFile> list = new ArrayList<FormFile>();

		if(StringUtils.isNotEmpty(imgs))
		{
			// Each comma-separated piece becomes one "imageFile" part that uses its path as the
			// file name. For example, "x.jpg,y.jpg" gives two parts, and "x.jpg," gives one,
			// because split drops trailing empty strings.
			String[] paths = imgs.split(",");
			for (int i = 0; i < paths.length; i++) {
				String path = paths[i];
				File file = new File(path);
				FormFile formfile = new FormFile(file, "imageFile", path ,null);
				list.add(formfile);
			}
		}

		// Passing an array of the exact size lets toArray return a FormFile[] with one entry per
		// path.
		FormFile[] files = new FormFile[list.size()];
		return list.toArray(files);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean result = false;

		String path = Constant.HOST + "/gov/hd/add.action";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mBean.getCheckUuid());
		// The bean's getEntId value is sent under the key "entUuid".
		map.put("entUuid", mBean.getEntId());
		map.put("hdUuid", mBean.getHdUuid());
		map.put("checkDate", mBean.getCheckDate());
		map.put("checkerName", mBean.getCheckerName());
		map.put("rectTypeCode", mBean.getRectTypeCode());
		map.put("rectDeadline", mBean.getRectDeadline());
		map.put("hdTypeCode", mBean.getHdTypeCode());
		map.put("hdDesc", mBean.getHdDesc());
		// The bean's remark1 value is sent as "recterName", and "hdName" is always sent as an
		// empty string.
		map.put("recterName", mBean.getRemark1());
		map.put("hdName","");
		// The bean's imgUuids value is read as comma-separated local file paths and sent in the
		// same request as the text fields.
		String jsondata = HttpUtil.sendPostMultipartFormdataRequests(path, map,getFormFiles(mBean.getImgUuids()));
		// A null response or a reply that fails to parse leaves result false, and the local record
		// is kept.
		if (jsondata != null) {
			JsonBean bean = JSONUtils.parseJsonBean(jsondata);
			if (bean != null) {
				if(bean.isSuccess()){
					//执行成功 删除离线数据
					offlineService.deleteHdByHduuid(mBean.getHdUuid());
					result = true;
				}else{
					result = false;
				}
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(Boolean value) {
		Message msg = mHandler.obtainMessage();
		msg.what = mRequest;
		// arg1 is 1 on success and 0 on failure, and obj carries the check id in both cases.
		if (value) {
			msg.obj = mBean.getCheckUuid();
			msg.arg1 = 1;
		}
		else{
			msg.obj = mBean.getCheckUuid();
			msg.arg1 = 0;
		}

		mHandler.sendMessage(msg);
	}
}
