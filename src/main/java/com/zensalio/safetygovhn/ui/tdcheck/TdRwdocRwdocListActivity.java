/*
 * Hosts a TdRwdocRwdocListFragment in the shared fragment container layout. The launching intent's
 * extras are handed to the fragment as its arguments, so the caller's parameters reach the list.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * @Description：嘉奖处罚列表
 *
 */
public class TdRwdocRwdocListActivity extends BaseFragmentActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rwdoc_rwdoclist_title);
        setContentView(R.layout.activity_common_fragment);
        initView();
    }

    private void initView()
    {
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        TdRwdocRwdocListFragment f = new TdRwdocRwdocListFragment();
        // The extras pass through unchanged; when the caller sent none, the fragment has no
        // arguments.
        f.setArguments(getIntent().getExtras());
        ftTransaction.replace(R.id.container, f);
        ftTransaction.commit();
    }
}
