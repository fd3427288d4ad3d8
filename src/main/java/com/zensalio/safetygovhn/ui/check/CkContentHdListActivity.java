/*
 * Collects hazard details for each check item whose result equals the cunpass code, then uploads
 * them in two batches. onCreate builds rows in ll_checkconpro for each such item: a title with a
 * rule button, a hazard type picker, and description, law, measure and place fields. It also shows
 * one shared rectification deadline row. The next menu item copies the typed values onto the item
 * beans, validates them, and posts one hazard add or update per failed item. When all of those
 * succeed, it posts one check item update per item in the full list, then opens the hazard list
 * screen; mIndex, mDialog and lock are shared by both batches.
 */
package com.zensalio.safetygovhn.ui.check;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CkContentHdListActivity extends BaseFragmentActivity implements View.OnClickListener{
	/**
	 * Guards the mIndex increments done in both upload tasks' onPostExecute; being static, it is
	 * shared by every instance of this screen.
	 */
	private static Object lock=new Object();
	/**
	 * Request code handed to ExpandSelect for the hazard type picker; onActivityResult only acts
	 * on results carrying this code.
	 */
	private static final int REQUEST_HDTYPECODE=200;
	/**
	 * Every check item passed in through the bundle; the second upload batch walks all of it, not
	 * just the failed ones.
	 */
	private List<CkContentBean> mCheckItemBeanList;
	/**
	 * The failed items taken from mCheckItemBeanList; they are the same objects, so hazard ids set
	 * on them during the first upload are sent by the second.
	 */
	private ArrayList<CkContentBean> mHdBeanList;
	private View rootView;
	private LinearLayout ll_checkconpro;
	
	private RelativeLayout rl_rectDeadline;
	private TextView tv_rectDeadline;
	private View line_rectDeadline;
	/**
	 * Hazard type view of the row whose picker was opened last; onActivityResult writes the chosen
	 * type into it.
	 */
	private TextView mtv_hdTypeCode;
	
	//唯一标识码传递到本页面
	private String mCheckUuid;
	private String mEntUuid;
	private String mCheckTime;
	
	/**
	 * Progress dialog of the current batch; set to null after a failed request so later results of
	 * that batch are ignored.
	 */
	private ProgressDialog mDialog;
	/**
	 * Count of requests finished in the current batch, compared against the dialog maximum to
	 * detect the last one.
	 */
	private int mIndex;
	private SelectTime mSelectTime; 
	private ExpandSelect mExpandSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setTitle(R.string.item_check_hdlist_title);
		
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_chkdtlcon_list, null);
		setContentView(rootView);
		// initView must run first because initBundle writes into tv_rectDeadline, and initBundle
		// must come before initData because initData reads the item list it fills.
		initView();
		initBundle();
		initData();
	}
	
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mCheckUuid = bundle.getString("checkuuid","");//唯一标识码需要传到检查项保存接口中
			mEntUuid = bundle.getString("bundle_entuuid","");//企业唯一标识码
			mCheckTime = bundle.getString("checktime","");
		}
		// A missing list leaves mCheckItemBeanList null, in which case initData adds no rows and
		// leaves the deadline row as the layout defines it.
		Serializable serializable= bundle!=null ? bundle.getSerializable("bundle_list") : null;//检查项列表
		if(serializable!=null){
			mCheckItemBeanList = (List<CkContentBean>) serializable;
			if(mCheckItemBeanList.size()>0){
				// The default deadline is derived from the check time: the yyyyMMddHHmmss value is
				// cut to its yyyyMMdd day and passed to plusDate with 0. The tag keeps yyyyMMdd,
				// which checkData and saveData read, while the text shows the day as yyyy-MM-dd.
				String __rectDeadline = DateUtils.plusDate(DateUtils.formatDate(mCheckTime, "yyyyMMddHHmmss", "yyyyMMdd"),"yyyyMMdd", "yyyyMMdd", 0);
				tv_rectDeadline.setTag(__rectDeadline);
				__rectDeadline = DateUtils.formatDate(__rectDeadline, "yyyyMMdd", "yyyy-MM-dd");
				tv_rectDeadline.setText(__rectDeadline);
			}
		}
		
	}
	
	private void initView() {
		ll_checkconpro = (LinearLayout) findViewById(R.id.ll_checkconpro);
		
		rl_rectDeadline = (RelativeLayout)rootView.findViewById(R.id.rl_rectDeadline);
		tv_rectDeadline = (TextView)rootView.findViewById(R.id.tv_rectDeadline);
		line_rectDeadline = (View)rootView.findViewById(R.id.line_rectDeadline);
		rl_rectDeadline.setOnClickListener(this);
		// An empty tag means no deadline has been chosen yet; checkData needs a non-null tag and
		// treats an empty one as missing.
		tv_rectDeadline.setTag("");
		
		mSelectTime=new SelectTime(this);
		mExpandSelect=new ExpandSelect(this);
	}
	@SuppressLint("InflateParams")
	private View addViewText(CkContentBean checkItemBean){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_ckconpro_text, null);
		view.setPadding(0, 10, 0, 10);
		TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
		tv_title.setText(checkItemBean.getContent());
		tv_title.setTag("1");
		Button ib_refer = (Button)view.findViewById(R.id.ib_refer);
		// The check rule rides on the button's tag; onClick passes it to CheckRuleViewActivity,
		// and every row's button shares the ib_refer id.
		ib_refer.setTag(checkItemBean.getCheckRule());
		ib_refer.setOnClickListener(this);
		view.setLayoutParams(lp);
		return view;
	}
	@SuppressLint("InflateParams")
	private View addViewEdit(CkContentBean checkItemBean){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_ckconpro_edit, null);
		EditText tv_desc = (EditText)view.findViewById(R.id.et_desc);
		tv_desc.setText(checkItemBean.getHdDesc());
		// Tag keys tie each field to its item: the bare ckContentId here for the description, with
		// suffixes "1", "2" and "3" for law, measure and place; onOptionsItemSelected matches
		// these same keys.
		tv_desc.setTag(checkItemBean.getCkContentId());//描述
		return view;
	}
	@SuppressLint("InflateParams")
	private View addViewLawEdit(CkContentBean checkItemBean){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_chkconpro_lawedit, null);
		EditText tv_desc = (EditText)view.findViewById(R.id.et_desc);
		tv_desc.setText(checkItemBean.getRemark1());
		tv_desc.setTag(checkItemBean.getCkContentId() + "1");//法规
		view.setLayoutParams(lp);
		return view;
	}
	@SuppressLint("InflateParams")
	private View addViewLocEdit(CkContentBean checkItemBean){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_chkconpro_locedit, null);
		EditText tv_desc = (EditText)view.findViewById(R.id.et_desc);
		tv_desc.setText(checkItemBean.getRemark3());
		tv_desc.setTag(checkItemBean.getCkContentId() + "3");//治理地点
		view.setLayoutParams(lp);
		return view;
	}
	@SuppressLint("InflateParams")
	private View addViewMeasureEdit(CkContentBean checkItemBean){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_chkconpro_measureedit, null);
		EditText tv_desc = (EditText)view.findViewById(R.id.et_desc);
		tv_desc.setText(checkItemBean.getRemark2());
		tv_desc.setTag(checkItemBean.getCkContentId() + "2");//措施
		view.setLayoutParams(lp);
		return view;
	}
	@SuppressLint("InflateParams")
	private View addViewHdtypeEdit(CkContentBean checkItemBean){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_ckconpro_hdtypeedit, null);
		RelativeLayout rl_hdTypeCode = (RelativeLayout)view.findViewById(R.id.rl_hdTypeCode);
		final TextView tv_hdTypeCode = (TextView)view.findViewById(R.id.tv_hdTypeCode);
		TextView tv_hdTypeCode_label=(TextView)view.findViewById(R.id.tv_hdTypeCode_label);
		// The label is tagged "1" so getHdMapValue can tell it apart from the value view in the
		// same layout.
		tv_hdTypeCode_label.setTag("1");
		// The plain tag holds the hazard type code and tag_first holds the item id; getHdMapValue
		// builds its id-to-code map from this pair, and onActivityResult replaces the code.
		tv_hdTypeCode.setTag(checkItemBean.getHdType());
		tv_hdTypeCode.setTag(R.id.tag_first, checkItemBean.getCkContentId());
		tv_hdTypeCode.setText(checkItemBean.getHdTypeName());
		rl_hdTypeCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remember which row opened the picker, since the result comes back later through
				// onActivityResult with no reference to the row.
				mtv_hdTypeCode = tv_hdTypeCode;
				String typeCode = (String) mtv_hdTypeCode.getTag();
				mExpandSelect.expandSelectParam(SysParams.hd_hdTypeCode.getCode(), typeCode,REQUEST_HDTYPECODE);
			}
		});
		view.setLayoutParams(lp);
		return view;
	}
	private void initData() {
		mHdBeanList = new ArrayList<CkContentBean>();
		if(mCheckItemBeanList!=null){
			for(CkContentBean item: mCheckItemBeanList){
				// Only items whose result equals the cunpass code get hazard rows.
				if(SysParams.cunpass.getCode().equals(item.getCheckResult())){//不合格的才能被添加进待整治的列表；
		    		mHdBeanList.add(item);
		    	}
			}
			// The deadline row is shown only when at least one failed item needs rectifying.
			if(mHdBeanList.size()>0){
				rl_rectDeadline.setVisibility(View.VISIBLE);
				line_rectDeadline.setVisibility(View.VISIBLE);
			}else{
				rl_rectDeadline.setVisibility(View.GONE);
				line_rectDeadline.setVisibility(View.GONE);
			}
			
			// Six views per item, in a fixed order; with two failed items the container holds
			// twelve children.
			for(CkContentBean checkItemBean:mHdBeanList){
				ll_checkconpro.addView(addViewText(checkItemBean));
				ll_checkconpro.addView(addViewHdtypeEdit(checkItemBean));
				ll_checkconpro.addView(addViewEdit(checkItemBean));
				ll_checkconpro.addView(addViewLawEdit(checkItemBean));
				ll_checkconpro.addView(addViewMeasureEdit(checkItemBean));
				ll_checkconpro.addView(addViewLocEdit(checkItemBean));
			}
		}
	}
	
		
	// 创建Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_next, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	// 处理Menu单击事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_next:
				// With no failed items, the menu item does nothing beyond the default handling.
				if(mHdBeanList.size()>0){
					boolean success = checkData();
					if(success){
						Map<String,String> valueMap=getEtMapValue();
						Map<String,String> hdtypevalueMap=getHdMapValue();
						Boolean descEmpty=false;
						//遍历map中的键
						for(CkContentBean bean:mHdBeanList){
							for (Map.Entry<String, String> entry : valueMap.entrySet()) { 
								if(bean.getCkContentId().equals(entry.getKey())){
									bean.setHdDesc(entry.getValue());
								}
								String key1=bean.getCkContentId()+"1";
								if(key1.equals(entry.getKey())){
									bean.setRemark1(entry.getValue());
								}
								String key2=bean.getCkContentId()+"2";
								if(key2.equals(entry.getKey())){
									bean.setRemark2(entry.getValue());
								}
								String key3=bean.getCkContentId()+"3";
								if(key3.equals(entry.getKey())){
									bean.setRemark3(entry.getValue());
								}
								
							} 
							for (Map.Entry<String, String> entry : hdtypevalueMap.entrySet()) { 
								if(bean.getCkContentId().equals(entry.getKey())){
									bean.setHdType(entry.getValue());
								}	
								
							}
							// Fields are checked in the order type, description, law, measure,
							// place. The first empty one shows its toast and returns without
							// saving anything, even for items that already passed the checks.
							String hdType=bean.getHdType();
							if(StringUtils.isEmpty(hdType)){
								ToastUtil.makeText(CkContentHdListActivity.this, R.string.hd_edit_hdTypeCode_empty);
								return false;
							}
							String desc=bean.getHdDesc();
							if(StringUtils.isEmpty(desc)){
								ToastUtil.makeText(CkContentHdListActivity.this, R.string.hd_edit_hdDesc_empty);
								return false;
							}
							String remark1=bean.getRemark1();
							if(StringUtils.isEmpty(remark1)){
								ToastUtil.makeText(CkContentHdListActivity.this, R.string.hd_edit_law_empty);
								return false;
							}
							String remark2=bean.getRemark2();
							if(StringUtils.isEmpty(remark2)){
								ToastUtil.makeText(CkContentHdListActivity.this, R.string.hd_edit_mesure_empty);
								return false;
							}
							String remark3=bean.getRemark3();
							if(StringUtils.isEmpty(remark3)){
								ToastUtil.makeText(CkContentHdListActivity.this, R.string.hd_edit_loc_empty);
								return false;
							}
						}
						if(descEmpty){
							DialogUtils.showDialog(this, R.string.ckcontent_desc_label, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									saveData();
								}
							}, null);
						}else{
							saveData();
						}
					}
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	private boolean checkData() {
		// Reads the tag rather than the text, so the value is in yyyyMMdd form; only the deadline
		// is validated here, and the caller checks the per-item fields.
		String rectDeadline = tv_rectDeadline.getTag().toString();
		boolean success = true;
		
		if (StringUtils.isEmpty(rectDeadline)) {
			ToastUtil.makeText(this, R.string.hd_edit_rectDeadline_empty);
			success = false;
		}
		return success;
	}
	private Map<String,String> getEtMapValue(){
		Map<String, String> map=new HashMap<>();
		// Only direct children that are themselves EditText and carry a tag are collected, keyed
		// by that tag; a later child with the same tag overwrites an earlier one.
		int childCount=ll_checkconpro.getChildCount();
		for(int i=0;i<childCount;i++){
			View view=ll_checkconpro.getChildAt(i);
			if(view instanceof EditText){
				EditText edt=(EditText) view;
				if(edt.getTag()!=null){
					map.put(edt.getTag().toString(), edt.getText().toString());
				}
			}
		}
		return map;
	}
private Map<String,String> getHdMapValue(){
		Map<String, String> map=new HashMap<>();
		int childCount=ll_checkconpro.getChildCount();
		for(int i=0;i<childCount;i++){
			View view=ll_checkconpro.getChildAt(i);
			// Looks one level into each RelativeLayout child for tagged TextViews, skipping the
			// "1" label, and maps the tag_first item id to the type code held in the plain tag.
			if(view instanceof RelativeLayout){
				int childchildCount=((RelativeLayout) view).getChildCount();
				for(int j=0;j<childchildCount;j++){
					View viewj=((RelativeLayout) view).getChildAt(j);
					if(viewj instanceof TextView){
						TextView edt=(TextView) viewj;
						if(edt.getTag()!=null&&edt.getTag()!="1"){
							String id=edt.getTag(R.id.tag_first).toString();
							map.put(id, edt.getTag().toString());
						}
					}
				}
				
			}
			
		}
		return map;
	}
	private void saveData() {
		// Reset so this batch's count starts at zero; the dialog maximum is the number of failed
		// items, and onPostExecute compares the two to find the last response.
		mIndex = 0;
		int max = mHdBeanList.size();
		mDialog = ProgressDialogUtils.showHorizontalProgressDialog(this, R.string.progress_title, R.string.progress_message, max);
		// 按检查项逐条循环上传
		for (CkContentBean item : mHdBeanList) {
			// Every hazard shares the single deadline chosen on screen.
			String rectDeadline = tv_rectDeadline.getTag().toString();
			Map<String, String> map = new HashMap<String, String>();
			map.put("hdUuid", item.getHdUuid());
			map.put("userUuid",Constant.User.UUID);//当前用户ID
			// checkDate is the check time cut to its yyyyMMdd day.
			String __checkTime=DateUtils.formatDate(mCheckTime, "yyyyMMddHHmmss", "yyyyMMdd");
			map.put("checkDate",__checkTime);
			map.put("checkerName", Constant.User.NAME);//检查人名称
			// The rectification type is always the limit-time code from SysParams.
			map.put("rectTypeCode", SysParams.rect_limittime.getCode());//限期整改
			map.put("rectDeadline", rectDeadline);
			map.put("hdTypeCode",item.getHdType());
			map.put("hdDesc", item.getHdDesc());
			// One task per item, each holding its own map and bean.
			AsyncCheckItemSaveOrUpdateTask task = new AsyncCheckItemSaveOrUpdateTask(map, item);
			task.execute();
		}
	}
	private final class AsyncCheckItemSaveOrUpdateTask extends AsyncTask<String, Integer, String> {
		private Map<String, String> map;
		private CkContentBean mItem;
		public AsyncCheckItemSaveOrUpdateTask(Map<String, String> map, CkContentBean item) {
			this.map = map;
			this.mItem = item;
		}
		@Override
		protected String doInBackground(String... params) {
			String url ;
			// An empty hdUuid means no hazard record exists yet. A new id is generated and written
			// onto the bean so the later check item update sends it; the add request also carries
			// the check and enterprise ids and an empty hazard name.
			if (StringUtils.isEmpty(map.get("hdUuid"))) {//不存在隐患记录，新增
				String hduuid = UUIDGenerator.create();
				url = "/gov/hd/add.action";
				mItem.setHdUuid(hduuid);//更新全局变量
				map.put("checkUuid", mCheckUuid);
				map.put("entUuid", mEntUuid);
				
				map.put("hdUuid",hduuid);
				map.put("hdName","");//隐患名称
			} else {//已存在隐患记录，更新
				// Existing records are updated with the map exactly as built in saveData.
				url = "/gov/hd/update.action";
			}
			String path = Constant.HOST+url;
			// onPostExecute treats a null result, or one that does not parse as true, as a failed
			// upload.
			String result = HttpUtil.sendPOSTRequest(path, this.map);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the main thread; the lock is shared with AsyncCheckItemUpdate.
			synchronized (lock) {
				mIndex++;
			}
			// A null dialog means an earlier item of this batch failed, so this result only bumps
			// the counter.
			if(mDialog!=null){
				if(result!=null&&JSONUtils.parseBoolean(result)){// 上传成功
					mDialog.setProgress(mIndex);
					// Example: with three items, the third success sets mIndex to 3, which equals
					// the max, so the dialog closes and the full check item list is uploaded next.
					if ((mDialog != null) && (mDialog.getMax() == mIndex)) {
						mDialog.dismiss();
						//检查项逐条上传成功后更新检查记录表；
						updateItemCheckList(mCheckItemBeanList);
					}
				}else{// 上传失败
					// On failure the dialog is dismissed and nulled. If the second of three fails,
					// the third result is ignored and the check item update never starts.
					mDialog.setMessage("第" + mIndex + "项上传失败！请重试！ ");
					mDialog.dismiss();
					mDialog = null;
				}
			}
			
		}
	}
	//更新检查项记录
	private void updateItemCheckList(List<CkContentBean> list){
		// Without a network only a toast is shown. Hazards saved in the first batch stay saved,
		// and pressing next again takes the update path, because those beans now carry an hdUuid.
		if(NetworkUtils.checkNetState(this)){
			// Reuses mIndex and mDialog for this second batch; the caller has already dismissed
			// the previous dialog.
			mIndex = 0;
			int max = list.size();
			mDialog = ProgressDialogUtils.showHorizontalProgressDialog(this, R.string.progress_title, R.string.progress_message, max);
			for(int i=0;i<max;i++){
				CkContentBean item = list.get(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("userUuid", Constant.User.UUID);
				map.put("checkUuid", mCheckUuid);
				// For failed items, this is the id set or kept by the first batch.
				map.put("hdUuid", item.getHdUuid());
				map.put("ckContentId", item.getCkContentId());
				// Every item, passed or failed, is sent with its result and its three remarks.
				map.put("checkResult", item.getCheckResult());
				map.put("remark1", item.getRemark1());
				map.put("remark2", item.getRemark2());
				map.put("remark3", item.getRemark3());
				AsyncCheckItemUpdate task = new AsyncCheckItemUpdate(map);
				task.execute();
			}	
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	private final class AsyncCheckItemUpdate extends AsyncTask<String, Integer, String>{
		private Map<String, String> map;
		public AsyncCheckItemUpdate(Map<String, String> map){
			this.map = map;
		}
		@Override
		protected String doInBackground(String... params) {
			String path = Constant.HOST+"/gov/check/ckcontentupdate.action";
			String result = HttpUtil.sendPOSTRequest(path, this.map);
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			synchronized (lock) {
				mIndex++;
			}
			if(mDialog!=null){
				if(result!=null&&JSONUtils.parseBoolean(result)){// 上传成功
					mDialog.setProgress(mIndex);
					// When the last check item update succeeds, the hazard list screen opens; this
					// screen is not finished here.
					if ((mDialog != null) && (mDialog.getMax() == mIndex)) {
						mDialog.dismiss();
						goCommonHdList();
					}
				}else{// 上传失败
					mDialog.setMessage("第" + mIndex + "项上传失败！请重试！ ");
					mDialog.dismiss();
					mDialog = null;
				}
			}
		}
	}
	
	protected void goCommonHdList() {
		// Passes on the same three keys that initBundle reads.
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid",
				mCheckUuid);
		bundle.putString("bundle_entuuid",
				mEntUuid);
		bundle.putString("checktime", mCheckTime);
		IntentUtils.startActivity(this, CheckHdListActivity.class, bundle);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_refer:
				// Falls back to an empty rule when the button has no tag.
				String according = "";
				if(v.getTag()!=null){
					according = v.getTag().toString();
				}
				Bundle bundle_refer = new Bundle();
				bundle_refer.putString("refer", according);
				IntentUtils.startActivity(this, CheckRuleViewActivity.class, bundle_refer);
				break;
			case R.id.rl_rectDeadline:
				// The current deadline, in yyyyMMdd form, is the picker's starting value, and
				// tv_rectDeadline is handed over as the view the picker works on.
				String _rectDeadline = (String) tv_rectDeadline.getTag();
				mSelectTime.selectTime(_rectDeadline, "yyyyMMdd",tv_rectDeadline, DateType.TYPE_YMD);
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_HDTYPECODE://隐患类型
					if (data != null) {
						String typeCode = data.getStringExtra("bundle_param_code");
						String typeName = data.getStringExtra("bundle_param_name");
						// An empty code leaves the row unchanged; otherwise the name is shown and
						// the code is stored in the tag that getHdMapValue reads.
						if (StringUtils.isNotEmpty(typeCode)) {
							
							mtv_hdTypeCode.setText(typeName);
							mtv_hdTypeCode.setTag(typeCode);
						}
					}
					break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
