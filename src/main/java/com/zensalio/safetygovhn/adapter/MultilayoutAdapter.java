/*
 * Builds a form-like list in which each item's MultilayoutType picks one of four row layouts: an
 * editable field, a name and content pair, a title, or an image. getItemViewType returns the
 * type's ordinal, so the list only hands back a recycled view of the same type. That is what lets
 * getExView cast the recycled view's tag to a holder of the right shape. getViewTypeCount must
 * stay in step with the number of enum constants. handlerData and initConvertView do no binding.
 */
package com.zensalio.safetygovhn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.MultilayoutHolder;
import com.zensalio.safetygovhn.bean.MultilayoutBean;
import com.zensalio.safetygovhn.constant.MultilayoutType;

import java.util.List;

public class MultilayoutAdapter extends AdapterBase<MultilayoutBean, MultilayoutHolder> {
	/**
	 * The Activity is the context for both LayoutInflater and Picasso.
	 */
	private Activity mContext;

	public MultilayoutAdapter(Activity context) {
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<MultilayoutBean> list, int position, MultilayoutHolder itemView) {
	}

	@Override
	protected MultilayoutHolder getItemViewHolder() {
		return new MultilayoutHolder();
	}

	// Views are built per type in getExView
	@Override
	protected View initConvertView(View convertView, MultilayoutHolder holder) {
		return null;
	}

	@Override
	protected void onReachBottom() {

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {

		MultilayoutBean bean = getItem(position);
		MultilayoutHolder holder = null;

		// Every bean needs a non-null type; switching on a null enum throws.
		MultilayoutType mType = bean.getType();
		String name = bean.getName();
		String content = bean.getContent();

		switch (mType) {
		case EDIT:
			// A new row is inflated only when there is no recycled view. The holder is then saved
			// as the tag, so later binds just look the views up from it.
			if (convertView == null) {
				holder = new MultilayoutHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_multilayout_edit, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.et_content = (EditText) convertView.findViewById(R.id.et_content);
				convertView.setTag(holder);
			} else {
				holder = (MultilayoutHolder) convertView.getTag();
			}
			holder.tv_name.setText(name);
			// The content is written into the EditText on each bind, replacing whatever a recycled
			// row held.
			holder.et_content.setText(content);

			break;
		case CONTENT:
			if (convertView == null) {
				holder = new MultilayoutHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_multilayout_content, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (MultilayoutHolder) convertView.getTag();
			}

			holder.tv_name.setText(name);
			holder.tv_content.setText(content);

			break;
		case TITLE:
			if (convertView == null) {
				holder = new MultilayoutHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_multilayout_title, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (MultilayoutHolder) convertView.getTag();
			}

			holder.tv_name.setText(name);
			break;
		// Image rows keep only the photo view; the name and content are not shown.
		case IMAGE:
			if (convertView == null) {
				holder = new MultilayoutHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_multilayout_image, null);
				holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				convertView.setTag(holder);
			} else {
				holder = (MultilayoutHolder) convertView.getTag();
			}

			// A load is started only when remark1 has text, and Picasso shows default_error if it
			// fails.
			if (StringUtils.isNotEmpty(bean.getRemark1())) {
				StringBuffer imgPath = new StringBuffer();
				imgPath.append(bean.getRemark1());
				Picasso.with(mContext).load(imgPath.toString()).error(R.drawable.default_error).into(holder.iv_photo);
			}
			break;
		// For any other type, the incoming view is returned unchanged.
		default:
			break;
		}

		return convertView;
	}

	// 决定viewType的取值
	@Override
	public int getItemViewType(int position) {
		// The view type is the enum ordinal. For example, a type declared second gives 1, and that
		// view type is shared only with rows of the same type.
		MultilayoutBean bean = getItem(position);
		MultilayoutType mType = bean.getType();
		return mType.ordinal();
	}

	// Item View布局的种类数
	@Override
	public int getViewTypeCount() {

		// This must be greater than the largest ordinal. Adding a fifth MultilayoutType without
		// raising it gives a view type outside the range the list expects.
		return 4;
	}
}
