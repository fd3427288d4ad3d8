/*
 * Holds one grid cell's icon, name and count views, filled by
 * IndexGridViewAdapter.initConvertView.
 */
package com.zensalio.app.commons.grid;

import android.widget.ImageView;
import android.widget.TextView;

public class IndexGridviewHolder
{
	public ImageView image;
	public TextView tv_name;
	public TextView tv_count;
}
