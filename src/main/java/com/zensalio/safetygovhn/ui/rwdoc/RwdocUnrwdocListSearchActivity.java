/*
 * Collects four optional search filters (an enterprise name, a penalty document number, and a
 * start and end review date) and hands them back to the calling screen as a result. Each row opens
 * either a text edit dialog or a date picker, and each is given its own text view as the target.
 * The search button first runs checkDate on the two dates and only then calls commitData, which
 * packs the values into a Bundle under the BUNDLE_ keys, sets RESULT_OK and finishes. The date
 * rows keep a tag next to their text: checkDate reads the displayed text, while commitData and the
 * pickers read the tags.
 */
package com.zensalio.safetygovhn.ui.rwdoc;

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
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 
 * <p>Title: RwdocUnrwdocListSearchActivity.java</p>
 * <p>Description: 未开展处罚文书配置列表查询页面</p>
 */
public class RwdocUnrwdocListSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView;//view
	
	/**
	 * Public keys under which commitData stores each filter in the result extras; the caller must
	 * read them back under the same names.
	 */
	public static final String BUNDLE_ENTNAME="entname";//企业名称
	public static final String BUNDLE_DOCFULLNO="docfullno";//处罚文书编号
	public static final String BUNDLE_REVIEWDEADLINES="reviewdeadlines";//约检日期起始
	public static final String BUNDLE_REVIEWDEADLINEE="reviewdeadlinee";//约检日期结束

	private RelativeLayout rl_entName;//企业名称
	private TextView tv_entName;
	private RelativeLayout rl_docFullNo;//处罚文书编号
	private TextView tv_docFullNo;
	private RelativeLayout rl_reviewDeadlineS;//约检日期起始
	private TextView tv_reviewDeadlineS;
	private RelativeLayout rl_reviewDeadlineE;//约检日期结束
	private TextView tv_reviewDeadlineE;
	
	private SelectTime mSelectTime;
	
	
	private Button btn_search;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent and kept in rootView so initView can look up its children
		// after setContentView.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_rwdoc_unrwdoclist_search, null);
		setTitle(R.string.search_title);
		setContentView(rootView);
		initView();
	}
	
	/**
	 * 初始化组件
	 */
	private void initView(){
		
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		
		rl_docFullNo = (RelativeLayout) rootView.findViewById(R.id.rl_docFullNo);
		tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
		rl_docFullNo.setOnClickListener(this);
		
		rl_reviewDeadlineS = (RelativeLayout) rootView.findViewById(R.id.rl_reviewDeadlineS);
		tv_reviewDeadlineS = (TextView) rootView.findViewById(R.id.tv_reviewDeadlineS);
		rl_reviewDeadlineS.setOnClickListener(this);
		
		rl_reviewDeadlineE = (RelativeLayout) rootView.findViewById(R.id.rl_reviewDeadlineE);
		tv_reviewDeadlineE = (TextView) rootView.findViewById(R.id.tv_reviewDeadlineE);
		rl_reviewDeadlineE.setOnClickListener(this);
		
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		////for tag
		tv_reviewDeadlineS.setTag("");
		tv_reviewDeadlineE.setTag("");
		
		
		// A single SelectTime serves both date rows; each call names the view it targets.
		mSelectTime = new SelectTime(this); 
		
	}
	
	/**
	 * 效验日期
	 * @param tv_checkdates
	 * @param tv_checkdatee
	 * @return
	 */
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee){
		// Compares the displayed texts, not the tags, with the pattern yyyy-MM-dd. If both are
		// empty the check passes without calling compareDate; if only one is filled, both strings
		// still go to compareDate.
		String checkdates = tv_checkdates.getText().toString();
		String checkdatee = tv_checkdatee.getText().toString();
		
		if(StringUtils.isEmpty(checkdates) && StringUtils.isEmpty(checkdatee)){
			return true;
		}
		
		int state = DateUtils.compareDate(checkdates,checkdatee,"yyyy-MM-dd");
		// Any negative result from compareDate shows a toast and returns false, so onClick skips
		// commitData; zero or a positive result lets the search go on.
		if (state < 0) {
			ToastUtil.makeText(this, R.string.app_date_error);
			return false;
		}
		
		return true;
	}
	
	/**
	 * 返回数据到调用页面
	 */
	private void commitData() {
		// Empty values are normalised to "", so every key is present in the returned bundle.
		String entname = (String) tv_entName.getText();
		if(StringUtils.isEmpty(entname)){
			entname="";
		}
		
		String docfullno = (String) tv_docFullNo.getText();
		if(StringUtils.isEmpty(docfullno)){
			docfullno="";
		}
		
		// The dates are taken from the tags, not from the displayed text that checkDate validated;
		// the pickers are opened with the pattern yyyyMMdd.
		String reviewdeadlines = (String) tv_reviewDeadlineS.getTag();
		if(StringUtils.isEmpty(reviewdeadlines)){
			reviewdeadlines="";
		}
		String reviewdeadlinee = (String) tv_reviewDeadlineE.getTag();
		if(StringUtils.isEmpty(reviewdeadlinee)){
			reviewdeadlinee="";
		}
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entname);
		bundle.putString(BUNDLE_DOCFULLNO, docfullno);
		bundle.putString(BUNDLE_REVIEWDEADLINES, reviewdeadlines);
		bundle.putString(BUNDLE_REVIEWDEADLINEE, reviewdeadlinee);
		data.putExtras(bundle);
		// RESULT_OK followed by finish delivers the filters to the activity that started this one
		// for a result.
		setResult(RESULT_OK,data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName://企业名称
			// The current text is passed as the dialog's starting value, together with the view
			// the dialog is given.
			DialogUtils.showEditDialog(this, R.string.rwdoc_unrwdoclist_entName, R.string.rwdoc_unrwdoclist_entName_hint, this.tv_entName.getText().toString(), this.tv_entName);
			break;

			
			
			
		case R.id.rl_docFullNo://处罚文书编号
			DialogUtils.showEditDialog(this, R.string.rwdoc_unrwdoclist_docFullNo, R.string.rwdoc_unrwdoclist_docFullNo_hint, this.tv_docFullNo.getText().toString(), this.tv_docFullNo);
			break;
			
		
		
			
		case R.id.rl_reviewDeadlineS://选择约检日期起始
			// The tag is the picker's starting value; the empty tag from initView is passed on
			// unchanged.
			String reviewDeadlineS = (String) tv_reviewDeadlineS.getTag();
			mSelectTime.selectTime(reviewDeadlineS, "yyyyMMdd", tv_reviewDeadlineS, DateType.TYPE_YMD);
			break;
			
		case R.id.rl_reviewDeadlineE://选择约检日期终止
			String reviewDeadlineE = (String) tv_reviewDeadlineE.getTag();
			mSelectTime.selectTime(reviewDeadlineE, "yyyyMMdd", tv_reviewDeadlineE, DateType.TYPE_YMD);
			break;
			
		case R.id.btn_search:
			// checkDate must pass before anything is returned; on failure the screen stays open.
			if(checkDate(tv_reviewDeadlineS,tv_reviewDeadlineE)){///验证日期通过
				commitData();
			}
			break;
		}
	}
}
