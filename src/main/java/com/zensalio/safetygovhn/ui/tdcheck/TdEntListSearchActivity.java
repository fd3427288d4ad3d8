/*
 * Collects three search filters for a list screen (a typed unit name, an area and an industry
 * type) and returns them to the caller as result extras. The name is typed into an edit dialog
 * that is handed tv_entName. The area and type are picked through ExpandSelect, each with its own
 * request code, and onActivityResult stores the picked code as the TextView's tag and the name as
 * its text. The search button's commitData reads the name text and the two tags, packs them under
 * the public BUNDLE_ keys, sets RESULT_OK and finishes.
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
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * @Description：社会行业信息搜索页面
 *
 */
public class TdEntListSearchActivity extends BaseFragmentActivity implements View.OnClickListener
{

    /**
     * 返回给上级界面的数据
     */
    public static final String BUNDLE_ENTNAME = "entname";
    /**
     * The area and type entries carry codes read from the TextView tags, not the displayed names.
     * BUNDLE_ENTNAME carries the typed text exactly as shown.
     */
    public static final String BUNDLE_BUSIDISTID = "busidistid";
    public static final String BUNDLE_BUSITYPECODE = "busitypecode";
    
    /**
     * 请求码
     */
    private static final int REQUEST_BUSITYPE = 200;
    /**
     * These request codes let onActivityResult tell an industry-type answer (200) from an area
     * answer (201), so the two values must stay distinct.
     */
    private static final int REQUEST_BUSIDIST = 201;
    private View rootView;

    private RelativeLayout rl_entName;
    private TextView tv_entName;
    private RelativeLayout rl_busiDist;
    private TextView tv_busiDist;
    private RelativeLayout rl_busiType;
    private TextView tv_busiType;
    private Button btn_search;
    
    
    /**
     * Starts the area and industry-type pickers. It is built in initView, so it is usable only
     * after onCreate has run.
     */
    private ExpandSelect mExpandSelect;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is inflated into rootView before setContentView so that initView can look up
        // every child through this same view.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_list_search, null);
        setTitle(R.string.search_title);
        setContentView(rootView);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView(){
        this.rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
        this.tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
        this.rl_busiDist = (RelativeLayout) rootView.findViewById(R.id.rl_busiDist);
        this.tv_busiDist = (TextView) rootView.findViewById(R.id.tv_busiDist);
        // An empty tag means nothing has been chosen yet. Without it, getTag would return null,
        // and commitData would put null codes into the result.
        this.tv_busiDist.setTag("");
        this.rl_busiType = (RelativeLayout) rootView.findViewById(R.id.rl_busiType);
        this.tv_busiType = (TextView) rootView.findViewById(R.id.tv_busiType);
        this.tv_busiType.setTag("");
        this.btn_search = (Button) rootView.findViewById(R.id.btn_search);
        this.mExpandSelect = new ExpandSelect(this);
        
        this.rl_entName.setOnClickListener(this);
        this.rl_busiDist.setOnClickListener(this);
        this.rl_busiType.setOnClickListener(this);
        this.btn_search.setOnClickListener(this);
    }
    /**
     * 传递返回值给上级界面
     */
    private void commitData()
    {
        // The name is returned as displayed, while the area and type codes come from the tags. A
        // filter the user never picked therefore returns as "".
        String entName = (String) this.tv_entName.getText();
        String busiDist = (String) this.tv_busiDist.getTag();
        String busiType = (String) this.tv_busiType.getTag();
        
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ENTNAME, entName);
        bundle.putString(BUNDLE_BUSIDISTID, busiDist);
        bundle.putString(BUNDLE_BUSITYPECODE, busiType);
        data.putExtras(bundle);
        // Setting RESULT_OK with the extras before finish() is what hands these values to the
        // caller's onActivityResult.
        this.setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                // 获取行业信息
                case REQUEST_BUSITYPE:
                    // 返回编码和名称
                    if (data != null)
                    {
                        Bundle bundle = data.getExtras();
                        // The type picker answers under "bundle_param_code" and
                        // "bundle_param_name". The view changes only when the code is non-empty,
                        // so an empty answer keeps the previous choice.
                        String typeCode = bundle.getString("bundle_param_code");
                        String typeName = bundle.getString("bundle_param_name");
                        if (StringUtils.isNotEmpty(typeCode))
                        {
                            this.tv_busiType.setText(typeName);
                            this.tv_busiType.setTag(typeCode);
                        }
                    }
                    break;
                // 获取地区信息
                case REQUEST_BUSIDIST:
                    // 返回编码和名称
                    if (data != null)
                    {
                        Bundle bundle = data.getExtras();
                        // Unlike the type branch, this branch writes whatever comes back and
                        // defaults missing keys to "". An answer without an area code therefore
                        // clears the area filter.
                        String area_code = bundle.getString("bundle_area_code", "");
                        String area_name = bundle.getString("bundle_area_name", "");
                        this.tv_busiDist.setTag(area_code);
                        this.tv_busiDist.setText(area_name);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        String tag = "";
        switch (v.getId())
        {
            case R.id.rl_entName:
                // The current name, trimmed, seeds the edit dialog. The dialog is also given
                // tv_entName as the view to fill with the entered text.
                String entName = this.tv_entName.getText().toString().trim();
                DialogUtils.showEditDialog(this, R.string.ent_list_search_entName, R.string.ent_list_search_entName_hint,entName,
                        tv_entName);
                break;
            case R.id.rl_busiDist:
                tag = (String) this.tv_busiDist.getTag();
                // The area picker is started with REQUEST_BUSIDIST, and its answer is applied in
                // onActivityResult.
                this.mExpandSelect.guideSelectPCArea(false, REQUEST_BUSIDIST, true);
                break;
            case R.id.rl_busiType:
                // The current type code, "" if none has been picked, is passed as the preselected
                // value along with the ent_busitype parameter code. The answer comes back under
                // REQUEST_BUSITYPE.
                String busiType = (String) this.tv_busiType.getTag();
                this.mExpandSelect.expandSelectPCParam(SysParams.ent_busitype.getCode(), busiType,REQUEST_BUSITYPE);
                break;
            case R.id.btn_search:
                //返回传值给上级界面
                commitData();
                break;
            default:
                break;
        }
    }

}
