/*
 * Stand-in for the SuperMap iClient Android map SDK (com.supermap.android.maps), which cannot be
 * had here: a tile layer read from a map service address (the stand-in keeps the address
 * but loads and draws nothing).
 */
package com.supermap.android.maps;

import android.content.Context;
import android.view.View;

public class LayerView extends View {

	private String url;

	public LayerView(Context context) {
		super(context);
	}

	public void setURL(String url) {
		this.url = url;
	}
}
