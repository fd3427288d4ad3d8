/*
 * Collects search filters for the expert activity list and returns them as an activity result.
 * Each row opens an input: an edit dialog for the name, wheel pickers fed by local system
 * parameters for type and level, and date pickers for the start and end dates. Type, level and
 * dates are read from each text view's tag, while the name comes from its visible text. Pressing
 * search checks the dates, then puts all five values in a bundle under the BUNDLE_ keys, sets
 * RESULT_OK and finishes.
 */
package com.zensalio.safetygovhn.ui.expertInfo;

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
 * @description 专家活动--搜索
 */
public class ExpertInfoAcSearchActivity extends BaseFragmentActivity implements View.OnClickListener{
  public static final int REQUEST_BUSIDISTID=110;
  /**
   * Bundle keys shared with ExpertInfoAcListActivity, which reads them back with empty-string
   * defaults.
   */
  public static final String BUNDLE_ACTIVENAME="activeName";
  public static final String BUNDLE_ACTIVETYPE="activeType";
  public static final String BUNDLE_ACTIVELEVEL="activeLevel";
  public static final String BUNDLE_ACTIVEDATES="activeDateS";
  public static final String BUNDLE_ACTIVEDATEE="activeDateE";
  
  private View rootView;
  private WhellSelect mWhellSelect;
  private SelectTime mSelectTime;
 
  private TextView tv_activeName;
  private TextView tv_activeType;
  private TextView tv_activeLevel;
  private TextView tv_activeDateS;
  private TextView tv_activeDateE;
 
  private RelativeLayout rl_activeName;
  private RelativeLayout rl_activeType;
  private RelativeLayout rl_activeLevel;
  private RelativeLayout rl_activeDateS;
  private RelativeLayout rl_activeDateE;
  
  private Button btn_search;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setTitle(R.string.law_search_title);
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_expertinfo_ac_search, null);
    this.setContentView(rootView);
    this.initView();
  }

  public void initView() {
    rl_activeName= (RelativeLayout) rootView.findViewById(R.id.rl_activeName);
    tv_activeName = (TextView) rootView.findViewById(R.id.tv_activeName);
    rl_activeName.setOnClickListener(this);
    
    rl_activeType= (RelativeLayout) rootView.findViewById(R.id.rl_activeType);
    tv_activeType = (TextView) rootView.findViewById(R.id.tv_activeType);
    // An empty tag lets onFinishClick call getTag().toString() before anything is picked; with a
    // null tag that call would throw.
    tv_activeType.setTag("");
    rl_activeType.setOnClickListener(this);
    
    rl_activeLevel= (RelativeLayout) rootView.findViewById(R.id.rl_activeLevel);
    tv_activeLevel = (TextView) rootView.findViewById(R.id.tv_activeLevel);
    tv_activeLevel.setTag("");
    rl_activeLevel.setOnClickListener(this);
    
    rl_activeDateS= (RelativeLayout) rootView.findViewById(R.id.rl_activeDateS);
    tv_activeDateS= (TextView) rootView.findViewById(R.id.tv_activeDateS);
    // The date tags also start empty, and that empty tag is what selectTime gets as its starting
    // value before a first pick.
    tv_activeDateS.setTag("");
    rl_activeDateS.setOnClickListener(this);
    
    rl_activeDateE= (RelativeLayout) rootView.findViewById(R.id.rl_activeDateE);
    tv_activeDateE= (TextView) rootView.findViewById(R.id.tv_activeDateE);
    tv_activeDateE.setTag("");
    rl_activeDateE.setOnClickListener(this);
    
    btn_search = (Button) rootView.findViewById(R.id.btn_search);
    btn_search.setOnClickListener(this);
    mWhellSelect=new WhellSelect(this,rootView);
    // Both pickers are created once and reused by every row click.
    mSelectTime=new SelectTime(this);
  }
  
  @Override
  public void onClick(View v) {
    switch(v.getId()) {
    case R.id.rl_activeDateS:
    	// The current tag is handed over as the starting value, together with the yyyyMMdd pattern
    	// and the view to update.
    	mSelectTime.selectTime(tv_activeDateS.getTag().toString(), "yyyyMMdd", tv_activeDateS,DateType.TYPE_YMD);
      break;
    case R.id.rl_activeDateE:
    	mSelectTime.selectTime(tv_activeDateE.getTag().toString(), "yyyyMMdd", tv_activeDateE,DateType.TYPE_YMD);
      break;
      case R.id.btn_search:
          // The result is returned only when the date check passes; otherwise the screen stays
          // open with the toast shown.
          if(checkDate(tv_activeDateS, tv_activeDateE)){
            onFinishClick();
          }
        break;
    case R.id.rl_activeName:
    	// The current name text is prefilled, and tv_activeName is passed as the target view for
    	// the edited name.
    	DialogUtils.showEditDialog(this, R.string.expertinfo_ac_search_activeName, R.string.expertinfo_ac_search_activeName_hint, tv_activeName.getText().toString(), tv_activeName);
    	break;
    case R.id.rl_activeType:
    	// Options come from the local system parameter identified by this code; onFinishClick
    	// later reads the chosen value from the view's tag.
    	mWhellSelect.selectLocalParam(SysParams.activeType_HAP.getCode(),"",tv_activeType);
        break;  
    case R.id.rl_activeLevel:
    	mWhellSelect.selectLocalParam(SysParams.activeLevel.getCode(),"",tv_activeLevel);
        break;
    }
  }

  private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee){
    boolean result=true;
    String checkdates = tv_checkdates.getText().toString();
    String checkdatee = tv_checkdatee.getText().toString();
    
    // Two empty dates pass without any comparison.
    if(StringUtils.isEmpty(checkdates)&&StringUtils.isEmpty(checkdatee)){
      //For默认
    }else{
      // Compares the visible texts using the yyyy-MM-dd pattern. A negative result blocks the
      // search with a toast, while zero or positive passes. If only one date is filled, the empty
      // one still goes to compareDate.
      int state=DateUtils.compareDate(checkdates, checkdatee,"yyyy-MM-dd");

      if(state<0){
        ToastUtil.makeText(this, R.string.app_date_error);
        result=false;
      }
    }
    return result;
  }
  /**
   * @description 保存设置
   */
  private void onFinishClick() {
    Intent data = new Intent();
    Bundle bundle=new Bundle();
    
    String activeName = tv_activeName.getText().toString();
    // Type, level and dates come from tags rather than the visible text; only the name is taken
    // from the text itself.
    String activeType = tv_activeType.getTag().toString();
    String activeLevel = tv_activeLevel.getTag().toString();
    String activeDateS = tv_activeDateS.getTag().toString();
    String activeDateE = tv_activeDateE.getTag().toString();
    
    bundle.putString(BUNDLE_ACTIVENAME, activeName);
    bundle.putString(BUNDLE_ACTIVETYPE, activeType);
    bundle.putString(BUNDLE_ACTIVELEVEL, activeLevel);
    bundle.putString(BUNDLE_ACTIVEDATES, activeDateS);
    bundle.putString(BUNDLE_ACTIVEDATEE, activeDateE);
    
    data.putExtras(bundle);
    // RESULT_OK with this bundle makes the list activity replace its filters and reload from page
    // 1.
    setResult(RESULT_OK, data);
    finish();
}
}
