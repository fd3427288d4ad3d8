/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: an overlay on a BaiduMap; remove() takes it off
 * its map.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	BaiduMap map;
	Bundle extraInfo;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
