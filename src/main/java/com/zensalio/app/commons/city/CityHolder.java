/*
 * Holds the text and icon views of one CityAdapter row.
 */
package com.zensalio.app.commons.city;

import android.widget.ImageView;
import android.widget.TextView;

public class CityHolder {
	public TextView tv_city;
	public ImageView iv_city;
}
