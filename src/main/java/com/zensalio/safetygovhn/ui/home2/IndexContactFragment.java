/*
 * Hosts two contact tabs: a RadioGroup swaps ContactTab1Fragment and ContactTab2Fragment in the
 * child container. The root view is inflated once in onCreate and returned again from each
 * onCreateView call. The two tab fragments are cached in fields, so reselecting a tab reuses its
 * instance.
 */
package com.zensalio.safetygovhn.ui.home2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.contact.ContactTab1Fragment;
import com.zensalio.safetygovhn.ui.contact.ContactTab2Fragment;

public class IndexContactFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private View rootView;
    private FragmentTransaction transaction;
    private RadioGroup mRadioGroup;
    private ContactTab1Fragment fragment1;
    private ContactTab2Fragment fragment2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated in onCreate rather than onCreateView, so one view object is reused across later
        // onCreateView calls.
        rootView = getLayoutInflater(null).inflate(R.layout.fragment_index_hdlssued_tab, null);
        initView();
    }

    private void initView() {
        // The first tab is added only when the container holds no fragment. This way, a child
        // fragment the manager has already restored is not covered by a second copy.
        transaction = getChildFragmentManager().beginTransaction();
        // 第一次使用, 要new出来, 再添加, 如果不第一次使用, 就不要再new

        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            if (fragment1 == null) {
                fragment1 = new ContactTab1Fragment();
            }
            transaction.add(R.id.fragment_container, fragment1);
            // The first tab is not put on the back stack, so popping it cannot leave the
            // container empty.
            transaction.commit();
        }

        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_tab);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tab1:
                if (fragment1 == null) {
                    fragment1 = new ContactTab1Fragment();
                }
                // A new transaction is begun for each switch because a FragmentTransaction can be
                // committed only once. addToBackStack lets Back return the container to the tab
                // shown before.
                transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment1);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.rb_tab2:
                if (fragment2 == null) {
                    fragment2 = new ContactTab2Fragment();
                }
                transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragment2);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // onCreateView can run again after the view was destroyed, for example when returning from
        // the back stack. rootView may still be attached to its old container, and a view that has
        // a parent cannot be added to another one.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            // Only rootView is removed from the old parent.
            perentView.removeView(rootView);
        }
        return rootView;
    }
}
