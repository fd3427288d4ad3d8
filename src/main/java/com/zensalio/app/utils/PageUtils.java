package com.zensalio.app.utils;

/**
 * Paging state of a list: the page to load next (numbers start at 1) and its size. Online lists
 * send getToPage() as "page"; JSONUtils.parseArray(result, clazz, pageUtils) records the reply's
 * totalPage, so that moveToNextPage stops one page past the last one (that page comes back empty
 * and appends nothing). Offline lists read getStart() and getPageSize().
 */
public class PageUtils {
	private int toPage = 1;
	private int pageSize = 10;
	/** Pages the server reported; 0 while unknown. */
	private int totalPage = 0;

	public PageUtils() {
	}

	public PageUtils(int toPage, int pageSize) {
		this.toPage = toPage;
		this.pageSize = pageSize;
	}

	public int getToPage() {
		return toPage;
	}

	public void setToPage(int toPage) {
		this.toPage = toPage;
	}

	/**
	 * Moves to the next page, unless the server has said there is no page after the current one.
	 */
	public void moveToNextPage() {
		if (totalPage <= 0 || toPage <= totalPage)
			toPage++;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Index of the first row of the page, for a database query.
	 */
	public int getStart() {
		return (toPage - 1) * pageSize;
	}

	void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
