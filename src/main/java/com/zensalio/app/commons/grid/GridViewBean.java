package com.zensalio.app.commons.grid;

/**
 * One cell of a home or module grid: its icon, its label and its tag (the string resource id the
 * screens switch on in onItemClick; -1 for a transparent placeholder cell), plus the badge count
 * the adapter shows.
 */
public class GridViewBean {

	/** Icon resource id; -1 marks a placeholder cell. */
	public int imageRes;
	/** Label shown under the icon. */
	public String name;
	/** The string resource id the cell was made from; identifies the entry in click handlers. */
	public int tag;
	/** Badge number; 0 or less hides the badge. */
	private int count;

	public GridViewBean(int imageRes, String name, int tag) {
		this.imageRes = imageRes;
		this.name = name;
		this.tag = tag;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
