/*
 * Shows one image full screen, taken from the required "imgpath" extra. A path is displayed
 * directly as a URI, while a bare file uuid is downloaded from the server through Picasso, with an
 * error drawable shown if the load fails.
 */
package com.zensalio.safetygovhn.common;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

public class PreviewImgActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_previewimg);
		ImageView imgView = ((ImageView)findViewById(R.id.large_image));
    	String imgpath=getIntent().getStringExtra("imgpath");
    	// Any "/" marks a local path or URI. Otherwise the value is a uuid, so "abc123" becomes
    	// HOST + "/app/file/download.action?fileuuid=abc123". The extra is dereferenced without a
    	// null check, so callers must always supply it.
    	if(imgpath.indexOf("/")>=0){
    		imgView.setImageURI(Uri.parse(imgpath));
    	}else{
    		StringBuffer imageUrl = new StringBuffer();
			imageUrl.append(Constant.HOST)
		    .append("/app/file/download.action")
		    .append("?fileuuid=").append(imgpath);
			Picasso.with(this)
		    .load(imageUrl.toString())
		    .error(R.drawable.default_error)
		    .noFade()
		    .into(imgView);
    	}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
