/*
 * Lets the user type the main, PC and map server addresses, prefilled from the "host_share"
 * preferences, and saves them from the options menu. On save the values go both into preferences,
 * so later launches read them back, and into the Constant static fields, so running code uses them
 * at once; the result is RESULT_OK.
 */
package com.zensalio.safetygovhn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

/**
 * 类 HostEditActivity.java 的实现描述：自定义设置服务器地址
 *
 */
public class HostEditActivity extends BaseFragmentActivity {

    private EditText etHsot;
    private EditText etHsotPc;
    private EditText etHsotSupmap;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.host_title);
        setContentView(R.layout.activity_hostedit);

        etHsot = (EditText) findViewById(R.id.etHost);
        etHsotPc = (EditText) findViewById(R.id.etHostPc);
        etHsotSupmap = (EditText) findViewById(R.id.etHostSupmap);

        // Each empty saved value is replaced in the field by the host_pre format string applied to
        // an empty argument, and non-empty values are shown as stored.
        sp = this.getSharedPreferences("host_share", Context.MODE_PRIVATE);
        String host = sp.getString("host_node", "");
        if ("".equals(host)) {
            etHsot.setText(String.format(getString(R.string.host_pre), host));
        } else {
            etHsot.setText(host);
        }
        String hostpc = sp.getString("host_node_pc", "");
        if ("".equals(hostpc)) {
            etHsotPc.setText(String.format(getString(R.string.host_pre), hostpc));
        } else {
            etHsotPc.setText(hostpc);
        }

        String hostsupmap = sp.getString("host_node_supmap", "");
        if ("".equals(hostsupmap)) {
            etHsotSupmap.setText(String.format(getString(R.string.host_pre), hostsupmap));
        } else {
            etHsotSupmap.setText(hostsupmap);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hostedit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.hostedit_save:
                String host = etHsot.getText().toString().trim();
                // Only the main address is required; the PC and map fields may be saved empty. On
                // an empty main address a toast shows and the activity stays open.
                if (StringUtils.isEmpty(host)) {
                    Toast.makeText(this, "请输入服务器地址!", Toast.LENGTH_SHORT).show();
                    break;
                }
                String hostpc = etHsotPc.getText().toString().trim();
                String hostsupmap = etHsotSupmap.getText().toString().trim();
                SharedPreferences.Editor editor = sp.edit();
                // The main and PC addresses are written under both the update keys and the node
                // keys, while the map address has only its node key.
                editor.putString("host_node_update", host);
                editor.putString("host_node_update_pc", hostpc);

                editor.putString("host_node", host);
                editor.putString("host_node_pc", hostpc);
                editor.putString("host_node_supmap", hostsupmap);
                // commit writes synchronously, so the preferences are on disk before finish
                // returns control to the caller.
                editor.commit();
                Constant.HOST_UPDATE = host;
                Constant.HOST_UPDATE_PC = hostpc;
                Constant.HOST = host;
                Constant.PC_HOST = hostpc;
                Constant.SUPERMAP_URL = hostsupmap;
                this.setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
        // Reached after saving too, so the superclass still sees every selected item.
        return super.onOptionsItemSelected(item);
    }

}
