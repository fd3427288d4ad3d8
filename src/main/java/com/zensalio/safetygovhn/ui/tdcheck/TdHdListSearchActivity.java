/*
 * Collects hazard-list filters and returns them to TdHdListFragment. The unit name comes from an
 * edit dialog, the start and end check dates from SelectTime, and the rectification status from
 * WhellSelect local parameters; each picker is handed its TextView. The search button first runs
 * checkDate on the displayed date text. Only if that passes does commitData read the name text and
 * the three tags, normalise empty values to "", and return them with RESULT_OK under the keys the
 * fragment reads.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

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
 * @Description：隐患基础列表搜索
 *
 */
public class TdHdListSearchActivity extends BaseFragmentActivity implements View.OnClickListener{
    
    private View rootView;

    private RelativeLayout rl_entName;
    private TextView tv_entName;
    private RelativeLayout rl_checkDateS;
    private TextView tv_checkDateS;
    private RelativeLayout rl_checkDateE;
    private TextView tv_checkDateE;
    private RelativeLayout rl_rectStatusCode;
    private TextView tv_rectStatusCode;
    private Button btn_search;

    /**
     * Status picker built over rootView; used only for the rectification status.
     */
    private WhellSelect mWhellSelect;
    /**
     * Date picker used for both the start and end check dates.
     */
    private SelectTime mSelectTime;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_hd_baselist_search, null);
        setTitle(R.string.hd_list_search);
        setContentView(rootView);
        initView();
    }

    private void initView()
    {
        rl_entName  = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
        tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
        rl_entName.setOnClickListener(this);
        
        rl_checkDateS = (RelativeLayout) rootView.findViewById(R.id.rl_checkDateS);
        tv_checkDateS = (TextView) rootView.findViewById(R.id.tv_checkDateS);
        rl_checkDateS.setOnClickListener(this);
        // Empty tags mark "not chosen" and keep the String casts in onClick and commitData from
        // reading an unset tag.
        tv_checkDateS.setTag("");
        
        rl_checkDateE = (RelativeLayout) rootView.findViewById(R.id.rl_checkDateE);
        tv_checkDateE = (TextView) rootView.findViewById(R.id.tv_checkDateE);
        rl_checkDateE.setOnClickListener(this);
        tv_checkDateE.setTag("");
        
        rl_rectStatusCode = (RelativeLayout) rootView.findViewById(R.id.rl_rectStatusCode);
        tv_rectStatusCode = (TextView) rootView.findViewById(R.id.tv_rectStatusCode);
        rl_rectStatusCode.setOnClickListener(this);
        tv_rectStatusCode.setTag("");
        
        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        
        // Both pickers are created last, after the views they write into have been found.
        mWhellSelect = new WhellSelect(this,rootView);
        mSelectTime = new SelectTime(this);
        
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_entName:
                //直接调用dialog输入框
                DialogUtils.showEditDialog(this, R.string.hd_list_entName,R.string.hd_list_entName_input,tv_entName.getText().toString(), tv_entName);
                break;
            case R.id.btn_search:
                // If the date check fails, the screen stays open so the user can correct the
                // dates.
                if(checkDate(tv_checkDateS,tv_checkDateE)){
                    //返回传值给上级界面
                    commitData();
                }
                break;
            case R.id.rl_checkDateS:
                String checkDateS = (String) this.tv_checkDateS.getTag();
                // The current tag seeds the picker, and "yyyyMMdd" is passed as the format along
                // with the view to fill. The end-date case below works the same way.
                this.mSelectTime.selectTime(checkDateS, "yyyyMMdd", tv_checkDateS, DateType.TYPE_YMD);
                break;
            case R.id.rl_checkDateE:
                String checkDateE = (String) this.tv_checkDateE.getTag();
                this.mSelectTime.selectTime(checkDateE, "yyyyMMdd", tv_checkDateE, DateType.TYPE_YMD);
                break;
            case R.id.rl_rectStatusCode:
                String rectStatusCode = (String) this.tv_rectStatusCode.getTag();
                // The current status code is passed as the preselected value for the
                // hd_rectStatusCode parameter list.
                this.mWhellSelect.selectLocalParam(SysParams.hd_rectStatusCode.getCode(),rectStatusCode,tv_rectStatusCode);
                break;
            default:
                break;
        }
    }
    /**
     * 校验起止日期
     */
    private boolean checkDate(TextView tv_checkdates, TextView tv_checkdatee) {
        boolean flag = true;
        String checkdates = tv_checkdates.getText().toString();
        String checkdatee = tv_checkdatee.getText().toString();
        // The comparison runs only when at least one date is filled in, so two empty dates always
        // pass.
        if (!StringUtils.isEmpty(checkdates) || !StringUtils.isEmpty(checkdatee)) {
            int state = DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd");
            // A negative result from DateUtils.compareDate counts as an invalid range: a toast is
            // shown and false blocks the submit.
            if (state < 0) {
                ToastUtil.makeText(this, R.string.app_date_error);
                flag = false;
            }
        }
        return flag;
    }
    /**
     * 传递返回值给上级界面
     */
    private void commitData()
    {
        String entName = (String) this.tv_entName.getText();
        // Each value is normalised, so both null and empty become "". The fragment therefore
        // always receives non-null strings.
        entName = (StringUtils.isEmpty(entName)?"":entName);
        String checkDateS = (String) this.tv_checkDateS.getTag();
        checkDateS = (StringUtils.isEmpty(checkDateS)?"":checkDateS);
        String checkDateE = (String) this.tv_checkDateE.getTag();
        checkDateE = (StringUtils.isEmpty(checkDateE)?"":checkDateE);
        String rectStatusCode = (String) this.tv_rectStatusCode.getTag();
        rectStatusCode = (StringUtils.isEmpty(rectStatusCode)?"":rectStatusCode);
        
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // These four keys are the ones TdHdListFragment.onActivityResult reads, so renaming one
        // here silently drops that filter.
        bundle.putString("entName", entName);
        bundle.putString("checkdates", checkDateS);
        bundle.putString("checkdatee", checkDateE);
        bundle.putString("rectStatus", rectStatusCode);
        data.putExtras(bundle);
        setResult(RESULT_OK,data);
        finish();
        
    }
 
    
}
