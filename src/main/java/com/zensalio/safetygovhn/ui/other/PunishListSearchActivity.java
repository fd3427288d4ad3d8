/*
 * Collects a law name and a violation name from two text fields and, when search is pressed,
 * returns them to the caller as result extras and closes.
 */
package com.zensalio.safetygovhn.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class PunishListSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Extra keys shared with PunishListFragment, which reads the values back under these names.
     */
    public final static  String LAW_NAME="lawname";
    public final static String VIOLATE_NAME="violatename";
    private View rootView;
    private EditText et_law;
    private EditText et_violate;
    private Button btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search_hint);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_punish_list_search, null, false);
        setContentView(rootView);
        initView();
    }

    private void initView() {
        et_law=(EditText) findViewById(R.id.et_law_nam);
        et_violate=(EditText) findViewById(R.id.et_violate_name);
        btn_search=(Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_search:
            Intent data=new Intent();
            data.putExtra(LAW_NAME, et_law.getText().toString());
            data.putExtra(VIOLATE_NAME, et_violate.getText().toString());
            // Both values are sent even when empty, so an empty field clears that filter in the
            // caller; leaving by back gives no RESULT_OK, and the caller ignores that.
            setResult(Activity.RESULT_OK, data);
            finish();
            break;
        default:
            break;
        }

    }
}
