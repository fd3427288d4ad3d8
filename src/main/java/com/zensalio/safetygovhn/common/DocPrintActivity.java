/*
 * Downloads the document named by the file_uuid extra, shows it in a PDF view, and lets the print
 * menu pass the saved local copy to the print-support screen. The downloader reports back through
 * the handler with message 100 carrying the local path, which is kept in localFilePath for the
 * menu. An empty path, or a file of 5120 bytes or less, counts as a failed download.
 */
package com.zensalio.safetygovhn.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.joanzapata.pdfview.PDFView;
import com.zensalio.app.commons.print.PrintSupportListActivity;
import com.zensalio.app.utils.AsyncFileDownLoadUtils;
import com.zensalio.app.utils.FileUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.File;

/**
 * 公文查看一页就使用
 */

public class DocPrintActivity extends BaseFragmentActivity {

    /**
     * Extra key the starting intent must supply; initData reads it from getExtras, which must not
     * be null.
     */
    public static final String FILE_UUID = "file_uuid";

    private PDFView pdfview;

    /**
     * Size threshold in bytes, 5 * 1024 = 5120; a download must be strictly larger than this to be
     * opened.
     */
    private long size = 5*1024;

    private static Handler mHandler;
    private AsyncFileDownLoadUtils downLoadUtils;
    private String URL = "/app/doc/download.action";

    private String localFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.doc_title);
        setContentView(R.layout.activity_doc_print);
        // initData uses downLoadUtils from initView and mHandler from initHandler, so calling it
        // earlier would hand the downloader null.
        initView();
        initHandler();
        initData();
    }


    private void initView(){

        this.pdfview = (PDFView) this.findViewById(R.id.pdfview);

        downLoadUtils = new AsyncFileDownLoadUtils(this);
        downLoadUtils.deleteCacheDirByDay();
    }

    private void initHandler(){
        // Created in onCreate on the main thread, so handleMessage runs there and may touch the
        // PDF view directly.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // 文件下载完成
                    case 100:
                        String path = (String) msg.obj;
                        // Stored before the empty check, so after a failed download localFilePath
                        // is empty and printing is refused.
                        localFilePath = path;
                        if(StringUtils.isEmpty(path)) {
                            ToastUtil.makeText(DocPrintActivity.this, R.string.filedownload_filedown_error);
                            return;
                        }
                        long fileSize = FileUtils.getFileSize(path);
                        // A 4096-byte file stops here with the download error, while a 6000-byte
                        // file goes on to the format check.
                        if(fileSize > size) {
                            File file = new File(path);
                            String fileFormat = FileUtils.getFileFormat(file.getName());
                            try {
                                // Only a pdf extension is rendered, starting from page 1; any
                                // other format gets a type-error toast.
                                if(fileFormat.equalsIgnoreCase("pdf")){

                                    pdfview.setVisibility(View.VISIBLE);
                                    try{
                                        pdfview.fromFile(file).defaultPage(1).load();
                                    }catch (Exception e){
                                        // If the PDF view fails to load the file, this screen
                                        // closes and the file is offered as text/html through the
                                        // intent built below.
                                        DocPrintActivity.this.finish();
                                        Intent intent = getHtmlFileIntent(file);
                                        startActivity(intent);
                                    }
                                }else{
                                    ToastUtil.makeText(DocPrintActivity.this, R.string.doc_err_type);
                                }
                            } catch (Exception e) {
                                ToastUtil.makeText(DocPrintActivity.this, R.string.filedownload_fileopen_error);
                            }
                        } else {
                            ToastUtil.makeText(DocPrintActivity.this, R.string.filedownload_filedown_error);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initData(){
        String fileuuid = getIntent().getExtras().getString(FILE_UUID,"");

        StringBuffer url = new StringBuffer();
        url.append(Constant.HOST).append(URL);
        // A uuid of xyz gives HOST followed by /app/doc/download.action?fileuuid=xyz, with the
        // uuid appended as it is.
        url.append("?fileuuid=").append(fileuuid);

        Log.i("test",url.toString());
        ProgressDialog dialog = ProgressDialogUtils.showProgressDialog(this,R.string.progress_title,R.string.progress_message);

        // The dialog goes to the downloader along with the handler, whose case 100 takes the
        // finished path.
        downLoadUtils.download(mHandler,url.toString(),dialog);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_print, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (R.id.menu_print == item.getItemId())
        {
            if(StringUtils.isEmpty(localFilePath)){
                ToastUtil.makeText(this, R.string.doc_no_exist);
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("pdflocalpath", localFilePath);
                // The print screen receives the local file path under the pdflocalpath key.
                IntentUtils.startActivity(this, PrintSupportListActivity.class,bundle);

            }
        }else{
            return super.onOptionsItemSelected(item);
        }

        // The print item counts as handled even when the path was empty and nothing started.
        return true;
    }

    private void printerShare(){
        final File docFile = new File(localFilePath);
        final Uri data_uri = Uri.fromFile(docFile);
        try {

            final String data_type = "application/msword";

            final Intent i = new Intent(Intent.ACTION_VIEW);
            i.setPackage("com.dynamixsoftware.printershare");
            i.setDataAndType(data_uri, data_type);
            startActivity(i);

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void printPDF(){
        printerShare();
    }




    private Intent getHtmlFileIntent(File file) {

        // Builds a content URI with a fixed authority and the file's absolute path as its path;
        // the file itself is not opened here.
        Uri uri = Uri.parse(file.getAbsolutePath()).buildUpon()
                .encodedAuthority("com.android.htmlfileprovider")
                .scheme("content").encodedPath(file.getAbsolutePath()).build();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "text/html");

        return intent;
    }


}
