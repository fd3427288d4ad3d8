/*
 * Fetches a city list from the update server and lets the user choose one, whose addresses then
 * become the main, PC and map servers. The download runs in an AsyncTask behind a progress dialog;
 * a failed download or parse opens a blocking dialog that ends the process. Choosing a valid city
 * saves it through the city service, writes the same "host_share" node keys that the host edit
 * screen reads, updates the Constant statics and returns RESULT_OK.
 */
package com.zensalio.safetygovhn.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.city.CitiesBean;
import com.zensalio.app.commons.city.CityAdapter;
import com.zensalio.app.commons.city.CityBean;
import com.zensalio.app.commons.city.CityService;
import com.zensalio.app.commons.city.CityXmlUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

/**
 * 从服务器获取的城市列表中选择服务器地址
 */
public class HostSelectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private Dialog dialog;
    private ListView listView;
    private CityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = new ListView(this);
        setTitle(R.string.hostselect_title);
        setContentView(listView);

        initView();
        // 获取数据
        initData();
    }

    private void initData() {
        // Without a network the request is skipped and only a toast shows, leaving the list empty
        // and the progress dialog field null.
        if (NetworkUtils.checkNetState(this)) {
            dialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title),
                    getString(R.string.progress_message));
            AsyncCity asyncCity = new AsyncCity();
            asyncCity.execute();
        } else {
            ToastUtil.makeText(this, R.string.app_serviceError);
        }
    }

    private void initView() {
        adapter = new CityAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void showErrDialog() {
        try {
            // The dialog cannot be cancelled, so its OK button, which finishes the activity and
            // ends the process, is the only way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(R.string.toas_nofind_city);
            builder.setTitle(R.string.app_dialog_title);
            builder.setPositiveButton(R.string.app_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    System.exit(0);
                }
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final class AsyncCity extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // A POST with no parameters to the city file under the update host, so
            // Constant.HOST_UPDATE must already be set before this screen opens.
            return HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE + "/app/city.xml", null);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread; the dialog is dismissed first so that it never stays up
            // behind the error dialog.
            if (dialog != null) {
                dialog.dismiss();
            }
            CitiesBean bean = null;
            // A null response, a parse exception, a null bean and a null city list all end in the
            // same error dialog. An empty but non-null list is shown as an empty list with no
            // error.
            if (result != null) {
                try {
                    bean = CityXmlUtils.parserVersionXml(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bean == null) {
                showErrDialog();
            } else {
                if (bean.getList() != null) {
                    adapter.refreshData(bean.getList());
                } else {
                    showErrDialog();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        CityBean bean = adapter.getItem(pos);
        // A city missing its URL or name is rejected with a toast; the PC and map URLs are not
        // checked and are saved even when empty.
        if (StringUtils.isEmpty(bean.getUrl()) || StringUtils.isEmpty(bean.getCityname())) {
            ToastUtil.makeText(this, R.string.toas_city_emptyurl);
        } else {
            // The checked mark and the list refresh are seen only briefly, since finish follows in
            // the same call.
            bean.setChecked(true);
            adapter.notifyDataSetChanged();
            CityService cityService = new CityService(this);
            cityService.setCityPreferences(bean);
            SharedPreferences sp = this.getSharedPreferences("host_share", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Only the node keys are written here, so the host_node_update keys and
            // Constant.HOST_UPDATE keep their previous values.
            editor.putString("host_node", bean.getUrl());
            editor.putString("host_node_pc", bean.getPcurl());
            editor.putString("host_node_supmap", bean.getSupmapurl());
            editor.commit();
            Constant.HOST = bean.getUrl();
            Constant.PC_HOST = bean.getPcurl();
            Constant.SUPERMAP_URL = bean.getSupmapurl();
            this.setResult(RESULT_OK);
            finish();
        }
    }
}
