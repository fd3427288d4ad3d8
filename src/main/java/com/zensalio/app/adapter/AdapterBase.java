package com.zensalio.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T whose rows keep their views in a holder H. A subclass makes the
 * holder (getItemViewHolder), inflates a row into it (initConvertView) and fills it
 * (handlerData); onReachBottom is called when the last row is shown.
 */
public abstract class AdapterBase<T, H> extends BaseAdapter {
	private final List<T> mList = new ArrayList<T>();

	public List<T> getList() {
		return mList;
	}

	/**
	 * Replaces the rows.
	 */
	public void refreshData(List<T> list) {
		mList.clear();
		if (list != null)
			mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Adds rows at the end (the next page).
	 */
	public void appendToList(List<T> list) {
		if (list != null)
			mList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position == getCount() - 1)
			onReachBottom();
		return getExView(position, convertView, parent);
	}

	/**
	 * Builds or reuses the row view; a subclass with several row layouts overrides this.
	 */
	@SuppressWarnings("unchecked")
	protected View getExView(int position, View convertView, ViewGroup parent) {
		H holder;
		if (convertView == null) {
			holder = getItemViewHolder();
			convertView = initConvertView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (H) convertView.getTag();
		}
		handlerData(mList, position, holder);
		return convertView;
	}

	protected abstract void handlerData(List<T> list, int position, H holder);

	protected abstract H getItemViewHolder();

	protected abstract View initConvertView(View convertView, H holder);

	protected abstract void onReachBottom();
}
