/*
 * Stand-in for the SuperMap iClient Android map SDK (com.supermap.android.maps), which cannot be
 * had here: one item of an ItemizedOverlay: its point, title and
 * snippet.
 */
package com.supermap.android.maps;

public class OverlayItem {

	private final Point2D point;
	private final String title;
	private final String snippet;

	public OverlayItem(Point2D point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public Point2D getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
