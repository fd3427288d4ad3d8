/*
 * Stand-in for the SuperMap iClient Android map SDK (com.supermap.android.maps), which cannot be
 * had here: something drawn over a MapView (the stand-in draws
 * nothing).
 */
package com.supermap.android.maps;

public abstract class Overlay {
}
