/*
 * Shows the regulations matched to a check item by filling two text fields from the "refer" and
 * "refertwo" intent extras once the layout is inflated.
 */
package com.zensalio.safetygovhn.ui.itemcheck;

import android.os.Bundle;
import android.widget.EditText;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查项匹配法律法规显示
 */

public class CheckReferViewActivity extends BaseFragmentActivity {

    /** 检查项匹配法律法规1控件 */
    private EditText et_refer;
    /** 检查项匹配法律法规2控件 */
    private EditText et_standard;

    /**
     * initView must follow setContentView so findViewById finds the fields, and must precede
     * initData, which writes into them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.check_refer);
        setContentView(R.layout.activity_checkitem_refer_view);
        initView();
        initData();
    }
    /***************************** 数据初始化操作 start *******************************/
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(null!=bundle){
            //将拿到的数据填充到相应得位置
            et_refer.setText(bundle.getString("refer", ""));
            // The "" default leaves a field empty when its key is missing; with no extras at all
            // neither field is touched.
            et_standard.setText(bundle.getString("refertwo", ""));

        }
    }
    /***************************** 数据初始化操作 end *******************************/

    private void initView() {
        et_refer = (EditText) findViewById(R.id.et_refer);
        et_standard = (EditText) findViewById(R.id.et_standard);


    }
}
