/*
 * Hosts ItemCheckTabFragment in the container view and hands it this activity's intent extras as
 * its arguments; the fragment reports the chosen check table as this activity's result and
 * finishes it.
 */
package com.zensalio.safetygovhn.ui.itemcheck.table;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * @Description 检查表列表
 */
public class ItemCheckTabActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_check_tab_list);

        // If the intent has no extras, the fragment gets null arguments and keeps an empty
        // enterprise id.
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        // 创建出一个检查表列表界面的实例
        Fragment f = new ItemCheckTabFragment();
        // 设置标题
        setTitle(R.string.item_check_tab_sec_title);
        // 设定传入值
        f.setArguments(this.getIntent().getExtras());
        // 显示这个实例
        ftTransaction.replace(R.id.container, f);
        ftTransaction.commit();
    }
}
