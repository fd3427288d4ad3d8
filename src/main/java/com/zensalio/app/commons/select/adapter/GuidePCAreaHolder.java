/*
 * Holds the text, radio icon and container of one area row for GuidePCAreaAdapter.
 */
package com.zensalio.app.commons.select.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GuidePCAreaHolder{
	public TextView textView;
	public ImageView imageView;
	public LinearLayout llView;
}
