/*
 * Builds a form for the failed items of an offline check and saves each one as a hazard record
 * through OfflineService. onCreate wires the views, reads the checked item list and check time
 * from the intent extras, keeps only the failed items and adds three rows per item to
 * ll_checkconpro: a title with a rule button, a hazard-type picker and a description editor. Each
 * editable row is tagged with its item's content id, so on "next" the getters walk the container
 * and match values back to beans by that id. The rectification deadline lives in the tag of
 * tv_rectDeadline as yyyyMMdd, while its text shows yyyy-MM-dd. After saving, it opens the offline
 * hazard list with the same check extras.
 */
package com.zensalio.safetygovhn.ui.check;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线功能
 */
public class CkContentHdListOfflineActivity extends BaseFragmentActivity implements OnClickListener {

	private ProgressDialog mDialog;

	private OfflineService offlineService;

	private List<CkContentBean> mCheckItemBeanList;// 检查内容bean
	private List<CkContentBean> mHdBeanList;// 隐患bean
	private String mCheckUuid;
	/**
	 * Check timestamp in yyyyMMddHHmmss form, the pattern initBundle and saveData parse it with.
	 */
	private String mCheckTime;
	private String mEntUuid;
	private int mIndex;// 标识开始索引位置
	
	private static Object lock =new Object();
	
	private static final int REQUEST_HDTYPECODE=200;
	/**
	 * The hazard-type TextView whose row was tapped last; onActivityResult writes the picked type
	 * into it, so only one pick can be pending at a time.
	 */
	private TextView mtv_hdTypeCode;

	private SelectTime mSelectTime;
	private ExpandSelect mExpandSelect;

	private View rootView;
	private RelativeLayout rl_rectDeadline;
	private TextView tv_rectDeadline;
	private View line_rectDeadline;
	private LinearLayout ll_checkconpro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.item_check_hdlist_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_chkdtlcon_list, null);
		setContentView(rootView);
		// initView must run first because initBundle writes the default deadline into
		// tv_rectDeadline, and initData needs the list that initBundle reads.
		initView();
		initBundle();
		initData();
	}
	private void initBundle(){
		Bundle extras = getIntent().getExtras();		
		if (extras != null) {
			mCheckUuid=extras.getString("checkuuid", "");			
			mEntUuid=extras.getString("bundle_entuuid", "");
			mCheckTime=extras.getString("checktime", "");
		}
		Serializable serializable = extras.getSerializable("bundle_list");
		if(serializable!=null){
			mCheckItemBeanList = (List<CkContentBean>) serializable;
			if(mCheckItemBeanList.size()>0){
				//隐患整改期限
			String rectDeadline = DateUtils.plusDate(DateUtils.formatDate(mCheckTime,"yyyyMMddHHmmss","yyyyMMdd"),"yyyyMMdd","yyyyMMdd",0);
			// The tag keeps the yyyyMMdd value that checkData and saveData read; the text gets the
			// display form.
			tv_rectDeadline.setTag(rectDeadline);
			rectDeadline = DateUtils.formatDate(rectDeadline,"yyyyMMdd",  "yyyy-MM-dd");
			tv_rectDeadline.setText(rectDeadline);
			}
		}				
	}
	private void initView() {
        
		ll_checkconpro = (LinearLayout) findViewById(R.id.ll_checkconpro);	
		rl_rectDeadline = (RelativeLayout) rootView.findViewById(R.id.rl_rectDeadline);
		tv_rectDeadline = (TextView) rootView.findViewById(R.id.tv_rectDeadline);
		line_rectDeadline = (View) rootView.findViewById(R.id.line_rectDeadline);
		rl_rectDeadline.setOnClickListener(this);
		// An empty tag means no deadline yet; checkData blocks submit until initBundle or the
		// picker fills it.
		tv_rectDeadline.setTag("");
		mSelectTime = new SelectTime(this);
		mExpandSelect =new ExpandSelect(this); 
		offlineService = new OfflineService(this);

	}
	@SuppressLint("InflateParams")
	private View addViewText(CkContentBean checkItemBean) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_ckconpro_text, null);
		view.setPadding(0, 10, 0, 10);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(checkItemBean.getContent());
		// Marks this TextView with "1", the same marker the hazard-type getters use to skip
		// labels.
		tv_title.setTag("1");
		Button ib_refer = (Button) view.findViewById(R.id.ib_refer);
		// The check rule text rides on the button tag; onClick passes it on to
		// CheckRuleViewActivity.
		ib_refer.setTag(checkItemBean.getCheckRule());
		ib_refer.setOnClickListener(this);
		view.setLayoutParams(lp);
		return view;

	}
	@SuppressLint("InflateParams")
	private View addViewEdit(CkContentBean checkItemBean) {
		// 设置宽高
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_ckconpro_edit, null);
		EditText tv_desc = (EditText) view.findViewById(R.id.et_desc);
		tv_desc.setText(checkItemBean.getHdDesc());
		// Tagging the editor with the content id lets getEtMapValue map the typed text back to its
		// bean.
		tv_desc.setTag(checkItemBean.getCkContentId());
		return view;

	}
	@SuppressLint("InflateParams")
	private View addViewHdtypeEdit(CkContentBean checkItemBean) {
		// 设置宽高
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_ckconpro_hdtypeedit, null);
		RelativeLayout rl_hdTypeCode = (RelativeLayout) view.findViewById(R.id.rl_hdTypeCode);
		final	TextView tv_hdTypeCode = (TextView) view.findViewById(R.id.tv_hdTypeCode);
		TextView tv_hdTypeCodeLable = (TextView) view.findViewById(R.id.tv_hdTypeCode_label);
		tv_hdTypeCodeLable.setTag("1");
		// The plain tag holds the hazard type code and tag_first holds the content id;
		// getHdMapValue and getHdTypeMapValue read both to build id-to-code and id-to-name maps.
		tv_hdTypeCode.setTag(checkItemBean.getHdType());
		tv_hdTypeCode.setTag(R.id.tag_first, checkItemBean.getCkContentId());
		tv_hdTypeCode.setText(checkItemBean.getHdTypeName());	
		
		rl_hdTypeCode.setOnClickListener(new OnClickListener() {
			   public void onClick(View v) {
				   // Remembers which row asked, because the result comes back later in
				   // onActivityResult with only the request code.
				   mtv_hdTypeCode=tv_hdTypeCode;
				   String hdTypeCode = (String)mtv_hdTypeCode.getTag();
				   mExpandSelect.expandSelectParam(SysParams.hd_hdTypeCode.getCode(),hdTypeCode,REQUEST_HDTYPECODE); 
			   }
		});
		view.setLayoutParams(lp);
		return view;

	}
	private void initData() {
		mHdBeanList = new ArrayList<CkContentBean>();
		if (mCheckItemBeanList != null) {
			// 筛选出不合格项
			for (CkContentBean item : mCheckItemBeanList) {
				// Only items whose check result equals the failed code become hazards; other items
				// get no rows.
				if (SysParams.cunpass.getCode().equals(item.getCheckResult())) {
					mHdBeanList.add(item);
				}
			}
			// The deadline row is shown only when at least one hazard exists.
			if (mHdBeanList.size() > 0) {
				rl_rectDeadline.setVisibility(View.VISIBLE);				
				line_rectDeadline.setVisibility(View.VISIBLE);	
			} else {
				rl_rectDeadline.setVisibility(View.GONE);
				line_rectDeadline.setVisibility(View.GONE);	
			}
			
			// Per item the order is title, type picker, description. All rows go directly into
			// ll_checkconpro, where the getters look for them.
			for(CkContentBean ckContentBean:mHdBeanList){
				// 检查内容
				ll_checkconpro.addView(addViewText(ckContentBean));
				ll_checkconpro.addView(addViewHdtypeEdit(ckContentBean));	
				ll_checkconpro.addView(addViewEdit(ckContentBean));			
			}

		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_next, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_next:
			// 提交并继续
			if (mHdBeanList.size() > 0&&checkData()) {
				Map<String, String> valueMap = getEtMapValue();
				Map<String, String> hdtypevalueMap = getHdMapValue();
				Map<String, String> hdtypeNameMap = getHdTypeMapValue();
				Boolean descEmpty =false;
				// Copies form values into each bean by matching content id; a bean with no match
				// keeps its earlier value. The loop also flags whether any description is still
				// empty.
				for (CkContentBean bean : mHdBeanList) {
					for (Map.Entry<String, String> entry : valueMap.entrySet()) {
						if (bean.getCkContentId().equals(entry.getKey())) {
							bean.setHdDesc(entry.getValue());
						}
					}
					for (Map.Entry<String, String> entry : hdtypevalueMap.entrySet()) {
						if (bean.getCkContentId().equals(entry.getKey())) {
							bean.setHdType(entry.getValue());
						}
					}
					for (Map.Entry<String, String> entry : hdtypeNameMap.entrySet()) {
						if (bean.getCkContentId().equals(entry.getKey())) {
							bean.setHdTypeName(entry.getValue());
						}
					}
					String hdDesc =bean.getHdDesc();
					if(StringUtils.isEmpty(hdDesc)){
						descEmpty = true;
					}
				}
				// Empty descriptions need the user to confirm; saveData then skips those beans and
				// saves only the described ones.
				if(descEmpty){
				DialogUtils.showDialog(this, R.string.ckcontent_desc_label, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						saveData();
					}
				}, null);
				}
				else{
				saveData();
				}
			}
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	private boolean checkData() {
		boolean isValid = true;
		// Reads the tag, not the text, because the tag holds the raw yyyyMMdd value set in
		// initView or initBundle.
		String rectDeadline = tv_rectDeadline.getTag().toString();
		// 判断隐患整改期限是否为空
		if (StringUtils.isEmpty(rectDeadline)) {
			ToastUtil.makeText(this, R.string.hd_edit_rectDeadline_empty);
			isValid = false;
			return isValid;
		}
		return isValid;
	}
	/* 获取编辑框中详情 */
	private Map<String, String> getEtMapValue () {
		// Scans only direct children of ll_checkconpro that are EditText views with a tag, keyed
		// by that tag (the content id).
		Map<String, String> map = new HashMap<String, String>();
		int childCount = ll_checkconpro.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = ll_checkconpro.getChildAt(i);
			if (view instanceof EditText) {
				EditText edt = ( (EditText) view);
				if (edt.getTag() != null) {
					map.put(edt.getTag().toString(), edt.getText().toString());
				}
			}
		}
		return map;
	}
	
	/* 获取隐患类型标签内容 */
		private Map<String, String> getHdMapValue () {
			// Looks one level into each RelativeLayout child and maps tag_first (content id) to
			// the plain tag (type code). TextViews with a null tag or the "1" label marker are
			// skipped, so a row whose type was never set adds no entry.
			Map<String, String> map = new HashMap<String, String>();
			int childCount = ll_checkconpro.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = ll_checkconpro.getChildAt(i);
				if (view instanceof RelativeLayout) {
					int childchildCount = ((ViewGroup)view).getChildCount();	
					for (int j = 0; j < childchildCount; j++) {
						View viewj = ((ViewGroup)view).getChildAt(j);
						if (viewj instanceof TextView) {
							TextView edt = ( (TextView) viewj);
							if (edt.getTag() != null&&edt.getTag()!="1") {
							map.put(edt.getTag(R.id.tag_first).toString(), edt.getTag().toString());
						}
					}
				}
			}
			}
			return map;
		}
		
		/* 获取隐患类型名称 */
				private Map<String, String> getHdTypeMapValue () {
					// Same walk as getHdMapValue, but the value is the shown type name, so code
					// and name come from the same view and stay in step.
					Map<String, String> map = new HashMap<String, String>();
					int childCount = ll_checkconpro.getChildCount();
					for (int i = 0; i < childCount; i++) {
						View view = ll_checkconpro.getChildAt(i);
						if (view instanceof RelativeLayout) {
							int childchildCount = ((ViewGroup)view).getChildCount();
							for (int j = 0; j < childchildCount; j++) {
								View viewj = ((ViewGroup)view).getChildAt(j);
								if (viewj instanceof TextView) {
									TextView edt = ( (TextView) viewj);
									if (edt.getTag() != null&&edt.getTag()!="1") {
									map.put(edt.getTag(R.id.tag_first).toString(), edt.getText().toString());
								}
							}
						}
					}
					}
					return map;
				}
	
	private void saveData() {
		mIndex = 0;
		int size = mHdBeanList.size();
		// Each described bean becomes one hazard. Beans with an empty description are not saved,
		// but the next screen still opens.
		for (CkContentBean item : mHdBeanList) {
			//判断详情是否为空
			String hdDesc =item.getHdDesc();
			if(StringUtils.isNotEmpty(hdDesc)){
			// 隐患整改期限
			String rectDeadline = tv_rectDeadline.getTag().toString();
			String checkTime = DateUtils.formatDate(mCheckTime,"yyyyMMddHHmmss","yyyyMMdd");
			String hduuid =item.getHdUuid();			
			// Reuses the bean's hazard uuid when it has one, so saving the same item again keeps
			// its id; otherwise a new one is created.
			if(StringUtils.isEmpty(hduuid)){
				hduuid = UUIDGenerator.create();			
			}			
			HdangerBean bean = new HdangerBean();
			bean.setHdUuid(hduuid);
			bean.setCheckUuid(mCheckUuid);
			bean.setEntId(mEntUuid);				
			bean.setCheckDate(checkTime);
			bean.setCheckerName(Constant.User.NAME);
			bean.setRectTypeCode(SysParams.rect_limittime.getCode());
			bean.setRectTypeName(SysParams.rect_limittime.getName());
			bean.setRectDeadline(rectDeadline);
			bean.setHdTypeCode(item.getHdType());
			bean.setHdTypeName(item.getHdTypeName());
			bean.setHdDesc(item.getHdDesc());				
			bean.setRemark1("0");// 来源:不合格项
			offlineService.saveHd(bean);
			// Writing the uuid back before saveContentItem links the stored item to the hazard
			// just saved.
			item.setHdUuid(hduuid);
			offlineService.saveContentItem(item);				
		  }			
		}
		// Runs even when no bean had a description and nothing was saved.
		goCommonHdList();
	}	
	
	protected void goCommonHdList() {
			Bundle bundle = new Bundle();
			// Passes on the same check uuid, enterprise uuid and check time that this screen
			// received.
			bundle.putString("checkuuid", mCheckUuid);
			bundle.putString("bundle_entuuid", mEntUuid);
			bundle.putString("checktime", mCheckTime);
			IntentUtils.startActivity(this,CheckHdListOfflineActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_refer:
			//查看参照依据
			Object tag = v.getTag();
			// A null tag yields an empty rule text rather than an error.
			String according ="";
			if (tag != null) {
			 according = v.getTag().toString();
			}		
			Bundle bundle_refer = new Bundle();
			bundle_refer.putString("refer", according);
			IntentUtils.startActivity(this,CheckRuleViewActivity.class, bundle_refer);
			break;
		case R.id.rl_rectDeadline:
			// 隐患整改期限
			String rectDeadline =(String) tv_rectDeadline.getTag();
			// Opens the picker on the current yyyyMMdd tag value, with tv_rectDeadline as its
			// target.
			mSelectTime.selectTime(rectDeadline, "yyyyMMdd",tv_rectDeadline, DateType.TYPE_YMD);
			break;
		default:
			break;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
			// Only a RESULT_OK with a non-empty code changes the row; a cancelled or empty pick
			// leaves the previous type in place.
			if (RESULT_OK == resultCode) {
			switch (requestCode) {		
			case REQUEST_HDTYPECODE:		
				if(data!=null){
				String typeCode = data.getStringExtra("bundle_param_code");
				String typeName = data.getStringExtra("bundle_param_name");	
				if(StringUtils.isNotEmpty(typeCode)){
					// Text and tag are set together so getHdTypeMapValue and getHdMapValue read a
					// matching name and code.
					mtv_hdTypeCode.setText(typeName);	
					mtv_hdTypeCode.setTag(typeCode);
							}
						}			
				break;		
			default:			
				break;			
			}
			}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
