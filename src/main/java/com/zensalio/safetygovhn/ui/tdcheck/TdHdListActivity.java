/*
 * Hosts a TdHdListFragment in the shared fragment container layout. The launching intent's extras
 * are handed to the fragment as its arguments, so the list sees whatever the caller supplied.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * @Description：隐患基础列表
 *
 */
public class TdHdListActivity extends BaseFragmentActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hd_list_title);
        setContentView(R.layout.activity_common_fragment);
        initView();
    }

    private void initView()
    {
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        TdHdListFragment f = new TdHdListFragment();
        // getExtras() may be null when the caller sent no extras; the fragment then simply has no
        // arguments.
        f.setArguments(getIntent().getExtras());
        ftTransaction.replace(R.id.container, f);
        ftTransaction.commit();
    }
}
