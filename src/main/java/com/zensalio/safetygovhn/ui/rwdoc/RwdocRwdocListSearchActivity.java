/*
 * Collects task-order list filters and returns them to the calling screen as an activity result.
 * Each tappable row opens an editor: text dialogs for the enterprise name, document number and
 * person name, a date picker for the start and end dates, and a wheel selector for the result
 * code. The search button first checks the date range. commitData then reads the six values, turns
 * empty ones into "", packs them under the BUNDLE_* keys with RESULT_OK and finishes. Text filters
 * are read from the displayed text, while the dates and the result are read from the view tags.
 */
package com.zensalio.safetygovhn.ui.rwdoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 *任务单列表查询条件
 */
public class RwdocRwdocListSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Keys under which commitData stores each filter in the result Intent; whoever reads the
	 * result must use the same strings.
	 */
	public static final String BUNDLE_ENTNAME = "entname";
	public static final String BUNDLE_DOCFULLNO = "docfullno";
	public static final String BUNDLE_RWTIMES = "rwtimes";
	public static final String BUNDLE_RWTIMEE = "rwtimee";
	public static final String BUNDLE_RWRESLT = "rwreslt";
	public static final String BUNDLE_RWPERSONNAME = "rwpersonname";
	
	/**
	 * Inflated once in onCreate; every findViewById in initView goes through it, and it is also
	 * handed to the wheel selector.
	 */
	private View rootView;  //主页面
	/**控件 */
	private Button btn_search;
	private RelativeLayout rl_entName;
	private TextView tv_entName;
	private RelativeLayout rl_docFullNo;
	private TextView tv_docFullNo;
	private RelativeLayout rl_rwTimeS;
	private TextView tv_rwTimeS;
	private RelativeLayout rl_rwTimeE;
	private TextView tv_rwTimeE;
	private RelativeLayout rl_rwReslt;
	private TextView tv_rwReslt;
	private RelativeLayout rl_rwPersonName;
	private TextView tv_rwPersonName;
	
	public RwdocRwdocListSearchActivity() {
		super();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated with a null parent and then set as the content view, so initView can look up
		// the controls through rootView.
		rootView = (View)LayoutInflater.from(this).inflate(R.layout.activity_rwdoc_rwdoclist_search, null);
		setTitle(R.string.search_title);
        setContentView(rootView);
		
		/**初始化控件 */
		initView();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
	    btn_search = (Button) rootView.findViewById(R.id.btn_search);
        rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
        tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
        rl_entName.setOnClickListener(this);
        rl_docFullNo = (RelativeLayout) rootView.findViewById(R.id.rl_docFullNo);
        tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
        rl_docFullNo.setOnClickListener(this);
        rl_rwTimeS = (RelativeLayout) rootView.findViewById(R.id.rl_rwTimeS);
        tv_rwTimeS = (TextView) rootView.findViewById(R.id.tv_rwTimeS);
        rl_rwTimeS.setOnClickListener(this);
        rl_rwTimeE = (RelativeLayout) rootView.findViewById(R.id.rl_rwTimeE);
        tv_rwTimeE = (TextView) rootView.findViewById(R.id.tv_rwTimeE);
        rl_rwTimeE.setOnClickListener(this);
        rl_rwReslt = (RelativeLayout) rootView.findViewById(R.id.rl_rwReslt);
        tv_rwReslt = (TextView) rootView.findViewById(R.id.tv_rwReslt);
        rl_rwReslt.setOnClickListener(this);
        rl_rwPersonName = (RelativeLayout) rootView.findViewById(R.id.rl_rwPersonName);
        tv_rwPersonName = (TextView) rootView.findViewById(R.id.tv_rwPersonName);
        rl_rwPersonName.setOnClickListener(this);
        btn_search.setOnClickListener(this);
		
        // The tags start as empty strings so that the String casts in onClick and commitData yield
        // "" rather than null before any value is chosen.
        tv_rwTimeS.setTag("");
        tv_rwTimeE.setTag("");
        tv_rwReslt.setTag("");
        // Both selectors are created only after the views exist, and onClick relies on initView
        // having run; the wheel selector receives rootView as well as the activity.
        mSelectTime = new SelectTime(this);
        mWhellSelect = new WhellSelect(this,rootView);
	}

	private SelectTime mSelectTime;
	private WhellSelect mWhellSelect;
	
    /**
     * Returns true without comparing when both date texts are empty. If either one is filled, they
     * are compared with the pattern yyyy-MM-dd, even when the other side is empty. A negative
     * result from DateUtils.compareDate shows the date error toast and returns false.
     */
    private boolean checkDate(TextView tv_checkdates, TextView tv_checkdatee) {
        boolean ret = true;
        String checkdates = tv_checkdates.getText().toString();
        String checkdatee = tv_checkdatee.getText().toString();
        if(!StringUtils.isEmpty(checkdates) || !StringUtils.isEmpty(checkdatee)) {
            int state = DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd");
            if(state < 0) {
                ToastUtil.makeText(RwdocRwdocListSearchActivity.this, R.string.app_date_error);
                ret = false;
            }
        }
        return ret;
    }
	
	private void commitData() {
		// Free-text filters come from the TextView text written by the edit dialogs; null or empty
		// becomes "" so every key in the result holds a string.
		String entName = (String) tv_entName.getText();
	    if(StringUtils.isEmpty(entName)){
           entName = "";
        }
        
        String docFullNo = (String) tv_docFullNo.getText();
        if(StringUtils.isEmpty(docFullNo)){
           docFullNo = "";
        }
        
        // Date and result filters come from the view tags rather than the shown text, so an
        // untouched field sends the "" set in initView.
        String rwTimeS = (String) tv_rwTimeS.getTag();
        if(StringUtils.isEmpty(rwTimeS)){
            rwTimeS = "";
         }
        
        String rwTimeE = (String) tv_rwTimeE.getTag();
        if(StringUtils.isEmpty(rwTimeE)){
            rwTimeE = "";
         }
        
        String rwReslt = (String) tv_rwReslt.getTag();
        if(StringUtils.isEmpty(rwReslt)){
            rwReslt = "";
         }
        
        String rwPersonName = (String) tv_rwPersonName.getText();
        if(StringUtils.isEmpty(rwPersonName)){
            rwPersonName = "";
         }
		// 设置查询结果
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_DOCFULLNO, docFullNo);
		bundle.putString(BUNDLE_RWTIMES, rwTimeS);
		bundle.putString(BUNDLE_RWTIMEE, rwTimeE);
		bundle.putString(BUNDLE_RWRESLT, rwReslt);
		bundle.putString(BUNDLE_RWPERSONNAME, rwPersonName);
		data.putExtras(bundle);
	    // RESULT_OK plus finish hands the bundle back to the caller; leaving by back never reaches
	    // this point, so the caller gets no bundle then.
	    setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	/**
	 * 按钮点击事件，根据ID实现相应的功能
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName:
			DialogUtils.showEditDialog(this, R.string.rwdoc_rwdoclist_entName,R.string.rwdoc_rwdoclist_entName_hint, tv_entName.getText().toString(), tv_entName);
			break;
		// Search commits only when checkDate accepts the range; otherwise the screen stays open
		// with the toast shown.
		case R.id.btn_search:
			if(checkDate(tv_rwTimeS,tv_rwTimeE)){
				commitData();
			}
			break;
		case R.id.rl_docFullNo: 
			DialogUtils.showEditDialog(this, R.string.rwdoc_rwdoclist_docFullNo,R.string.rwdoc_rwdoclist_docFullNo_hint, tv_docFullNo.getText().toString(), tv_docFullNo);
            break;
		case R.id.rl_rwTimeS: 
		    // The current tag is passed to the picker as its starting value, together with the
		    // yyyyMMdd pattern and year-month-day mode.
		    String rwTimeS = (String) tv_rwTimeS.getTag(); 
	        mSelectTime.selectTime(rwTimeS,"yyyyMMdd", tv_rwTimeS,DateType.TYPE_YMD);
	        break;
		case R.id.rl_rwTimeE: 
		    String rwTimeE = (String) tv_rwTimeE.getTag(); 
	        mSelectTime.selectTime(rwTimeE,"yyyyMMdd", tv_rwTimeE,DateType.TYPE_YMD);
            break;
		case R.id.rl_rwReslt: 
		    String rwReslt = (String) tv_rwReslt.getTag(); 
	        // The wheel shows the local parameters for the rwreslt code, starts from the current
	        // tag and targets tv_rwReslt.
	        mWhellSelect.selectLocalParam(SysParams.rwreslt.getCode(),rwReslt,tv_rwReslt);
            break;
		case R.id.rl_rwPersonName: 
		    DialogUtils.showEditDialog(this, R.string.rwdoc_rwdoclist_rwPersonNamenew,R.string.rwdoc_rwdoclist_rwPersonNamenew_hint, tv_rwPersonName.getText().toString(), tv_rwPersonName);
            break;
		default :
			break;
		}
	}

}
