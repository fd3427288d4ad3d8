/*
 * Builds a two-tab screen whose first tab is always the review form and whose second tab shows the
 * source document. The "doctype" extra picks which view fragment fills the second tab, and any
 * unknown value gets CommonErrFragment.
 */
package com.zensalio.safetygovhn.ui.rwdoc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.common.CommonErrFragment;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckOrddocViewFragment;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckScedocViewFragment;

/**
 * 复核检查
 */
public class RwdocRwdocEditTabActivity extends TabHostActivity {
    
    /**
     * 选项卡Fragment
     */
    protected Class<?>[] tabFragments;
    
    /**
     * 选项卡标题
     */
    private int[] tabwidgetTags = 
    {     
        R.string.rwdoc_rwdocedit_title, 
        R.string.rwdoc_rwdocedit_doctitle
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // tabFragments is filled before the base onCreate runs, so the array is ready whenever the
        // base class asks for it through getTabFragment.
        initBundle();
        super.onCreate(savedInstanceState, R.layout.activity_common_tab);
    }

    private void initBundle() {
        String docTypeCode = getIntent().getExtras().getString("doctype");
        
        tabFragments = new Class[2];
        tabFragments[0] = RwdocRwdocEditFragment.class;
        // The constant is compared first, so a null doctype falls through to CommonErrFragment
        // instead of throwing.
        if(SysParams.doc_sce.getCode().equals(docTypeCode)){
            tabFragments[1] = RdcheckScedocViewFragment.class;
        }else if (SysParams.doc_ord.getCode().equals(docTypeCode)){
            tabFragments[1] = RdcheckOrddocViewFragment.class;
        }else{
            tabFragments[1] = CommonErrFragment.class;
        }
    }
    
    @Override
    protected Class<?>[] getTabFragment() {
        return tabFragments;
    }

    @Override
    protected int[] getTabwidgetTag() {
        return tabwidgetTags;
    }

    @Override
    protected boolean isTitleChanged() {
        return true;
    }

    @Override
    protected View getTabItemView(int index) {
        View tabItemView  = View.inflate(this, R.layout.tab_item_view, null);
        TextView textView = (TextView) tabItemView.findViewById(R.id.tab_text);
        textView.setText(tabwidgetTags[index]);
        return tabItemView;
    }

}
