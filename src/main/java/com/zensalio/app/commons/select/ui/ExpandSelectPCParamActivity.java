/*
 * Runs a drill-down picker for dictionary parameters in one fragment container. The first level
 * gets the launching intent's extras as its bundle. Each group or child click that the hosted
 * fragment reports builds a new fragment whose bundle holds only the clicked code, and swaps it in
 * with a back stack entry. Picking a value is left to the fragment, which sets the result and
 * finishes this activity.
 */
package com.zensalio.app.commons.select.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * Hosts the expandable selection. Each drill-down shows a new fragment instance, so Back shows
 * each level with the bundle it was built with.
 */
public class ExpandSelectPCParamActivity extends BaseFragmentActivity implements
        ExpandSelectPCParamFragment.OnItemClickListener {

    /**
     * Reassigned on each A-side drill-down; both click handlers compare it by identity with the
     * fragment the container now holds.
     */
    private ExpandSelectPCParamFragment fragmentA;

    private ExpandSelectPCParamFragment fragmentB;

    /**
     * Holds "fragmentA" or "fragmentB" for the instance last built. The next click builds the
     * other one of the instance now shown in the container.
     */
    private String activateFragment = "fragmentA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_expand_common_activity);

        setTitle(R.string.select_expandselect_param);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        fragmentA = new ExpandSelectPCParamFragment();
        fragmentA.setBundle(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_push_left_in,
                R.anim.fragment_push_left_out, R.anim.fragment_back_left_in,
                R.anim.fragment_back_right_out);

        // Left off the back stack, so Back at the first level has no entry to pop and leaves the
        // activity.
        ft.replace(R.id.fl_content, fragmentA);
        ft.commit();
    }

    @Override
    public void onGroupClick(String code) {
        // If the instance in this field is showing, a B fragment is built, otherwise an A one.
        // Both branches create a new instance, so the check only picks which field is overwritten.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == fragmentA) {
            creatFragmentB(code);
        } else {
            creatFragmentA(code);
        }
    }

    @Override
    public void onChildClick(String code) {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == fragmentA) {
            creatFragmentB(code);
        } else {
            creatFragmentA(code);
        }
    }

    private void creatFragmentA(String code) {
        activateFragment = "fragmentA";
        fragmentA = new ExpandSelectPCParamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_param_code", code);
        fragmentA.setBundle(bundle);

        showFragmentManager(fragmentA);
    }

    /**
     * The bundle carries only bundle_param_code, so the new fragment reads bundle_param_rootcode
     * as its empty default.
     */
    private void creatFragmentB(String code) {
        activateFragment = "fragmentB";

        fragmentB = new ExpandSelectPCParamFragment();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_param_code", code);
        fragmentB.setBundle(bundle);

        showFragmentManager(fragmentB);
    }

    /**
     * 替换Fragment
     *
     * @param fragment
     */
    private void showFragmentManager(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_push_left_in,
                R.anim.fragment_push_left_out, R.anim.fragment_back_left_in,
                R.anim.fragment_back_right_out);
        ft.replace(R.id.fl_content, fragment);
        // Each drill-down gets its own entry, so Back pops one level, and the restored fragment
        // rebuilds its lists in onCreateView.
        ft.addToBackStack(null);
        ft.commit();
    }

}
