/*
 * Uploads one inspection record kept offline, with its photos, as a multipart form, and deletes
 * the local record once the server accepts it. doInBackground copies the record's fields into form
 * parameters, fills in "0" for missing coordinates, and adds the logged-in user's id and name. It
 * attaches every image path stored on the record as a file part built by getFormFiles. Only a
 * reply that parses and reports success leads to deleteCheckRecordOnly and a true result.
 * onPostExecute then posts a message to the caller's Handler with the request code, the check id
 * and a 1 or 0 success flag.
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
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异步任务-上传离线检查记录
 */
public class AsyncOfflineCheckAdd extends AsyncTask<String, Integer, Boolean> {
	/**
	 * Kept by the constructor; the upload logic here reads only the handler, the request code, the
	 * service and the bean.
	 */
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private CheckBean mBean;
	private OfflineService offlineService;

	public AsyncOfflineCheckAdd(Context context, Handler handler,int request, OfflineService offlineService, 
			CheckBean bean) {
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
			// Each comma-separated piece becomes one file part named "imageFile" that uses the
			// path as its file name. For example, "a.jpg,b.jpg" gives two parts, and "a.jpg,"
			// gives one, because split drops trailing empty strings.
			String[] paths = imgs.split(",");
			for (int i = 0; i < paths.length; i++) {
				String path = paths[i];
				File file = new File(path);
				FormFile formfile = new FormFile(file, "imageFile", path ,null);
				list.add(formfile);
			}
		}

		// Passing an array of the exact size lets toArray fill and return it as a FormFile[] with
		// one entry per path.
		FormFile[] files = new FormFile[list.size()];
		return list.toArray(files);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean result = false;

		String path = Constant.HOST +"/gov/check/offline/add.action";
		Map<String, String> map = new HashMap<String, String>();
		// The user id comes from the current login state, not from the bean, and the user name is
		// added from the same source below.
		map.put("userUuid", Constant.User.UUID);
		map.put("checkUuid", mBean.getCheckUuid());
		map.put("ckschemaUuid", mBean.getCkschemaUuid());
		map.put("ckActiveName", mBean.getCkActiveName());
		map.put("entUuid",mBean.getEntUuid());
		map.put("entName",mBean.getEntName());
		map.put("prodAddress",mBean.getProdAddress());
		map.put("legalRepr",mBean.getLegalRepr());
		map.put("duty",mBean.getDuty());
		map.put("contactTel",mBean.getContactTel());
		map.put("checkTypeCode",mBean.getCheckTypeCode());
		map.put("checkPsnId",mBean.getCheckPsnId());
		map.put("checkPsnName",mBean.getCheckPsnName());
		map.put("departmentId",mBean.getDepartmentId());
		map.put("departmentName",mBean.getDepartmentName());
		map.put("checkLocale",mBean.getCheckLocale());
		map.put("startCheckTime",mBean.getStartCheckTime());
		map.put("endCheckTime",mBean.getEndCheckTime());
		map.put("checkDesc",mBean.getCheckDesc());
		map.put("listCode",mBean.getListCode());
		map.put("cataCode",mBean.getCataCode());
		map.put("subName",mBean.getSubName());
		map.put("isRemoteSup",mBean.getIsRemoteSup());
		map.put("remoteSupDeptId",mBean.getRemoteSupDeptId());
		map.put("remoteSupPsnId",mBean.getRemoteSupPsnId());
		map.put("remoteSupPsnName",mBean.getRemoteSupPsnName());
		map.put("isRandom",mBean.getIsRandom());
		map.put("isUnaVisit",mBean.getIsUnaVisit());
		map.put("visitLevel",mBean.getVisitLevel());
		
		String latitude ;
		String longitude;
		
		// An empty latitude or longitude is sent as "0". For example, a record with both fields
		// empty sends latitude "0" and longitude "0".
		if(StringUtils.isNotEmpty(mBean.getLatitude()))
			latitude = mBean.getLatitude();
		else
			latitude = "0";
		
		if(StringUtils.isNotEmpty(mBean.getLongitude()))
			longitude = mBean.getLongitude();
		else
			longitude = "0";
		
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		
		map.put("userName", Constant.User.LOGINNAME);
		
		// The bean's imgUuids value is treated as a comma-separated list of local file paths and
		// uploaded together with the text fields in one request.
		String jsondata = HttpUtil.sendPostMultipartFormdataRequests(path, map,getFormFiles(mBean.getImgUuids()));
		
		// A null response or a reply that fails to parse leaves result false, and the offline
		// record is kept.
		if (jsondata != null) {
			JsonBean bean = JSONUtils.parseJsonBean(jsondata);
			if (bean != null) {
				if(bean.isSuccess()){
					//执行成功 删除离线数据
					offlineService.deleteCheckRecordOnly(mBean.getCheckUuid());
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
		// arg1 is 1 on success and 0 on failure, and obj is the check id in both cases.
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
