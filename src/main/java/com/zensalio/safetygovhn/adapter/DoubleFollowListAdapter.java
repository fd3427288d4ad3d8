/*
 * Renders FollowBean entries as list rows in an AdapterBase list. initConvertView inflates the row
 * layout and stores three TextViews in the holder from getItemViewHolder. handlerData fills them
 * with the enterprise name as is, a content line picked from the follow type code, and a formatted
 * happen time that is blanked when the bean has none.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.DoubleFollowListHolder;
import com.zensalio.safetygovhn.bean.FollowBean;

import java.util.List;

public class DoubleFollowListAdapter extends AdapterBase<FollowBean,DoubleFollowListHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	
	public DoubleFollowListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	
	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<FollowBean> mList2, int position,
			DoubleFollowListHolder itemView) {
		FollowBean followBean = mList2.get(position);
		itemView.tv_entName.setText(followBean.getEntName());
		// Each of the codes 01, 03 and 02 selects its own fixed message for the shared content
		// format; any other code sets nothing, so tv_content keeps whatever text it already holds.
		if (followBean.getFollowType().equals("01")) {
			itemView.tv_content.setText(String.format(
					mContext.getString(R.string.double_index_follow_content),
					"企业关注隐患信息有动态变化"));
		} else if (followBean.getFollowType().equals("03")) {
			itemView.tv_content.setText(String.format(
					mContext.getString(R.string.double_index_follow_content),
					"企业关注风险点信息有动态变化"));
		} else if (followBean.getFollowType().equals("02")) {
			itemView.tv_content.setText(String.format(
					mContext.getString(R.string.double_index_follow_content),
					"企业信息有动态变化"));
		}
		String happenDate = followBean.getHappenDate();
		// A null or empty happenDate skips formatting, and tv_happenDate is cleared.
		if (StringUtils.isNotEmpty(happenDate)) {
			// The 14-digit value is reformatted from yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss before
			// going into the time format string.
			happenDate = DateUtils.formatDate(happenDate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
			itemView.tv_happenDate.setText(String.format(mContext.getString(R.string.double_index_follow_happenDate), happenDate));
		} else {
			itemView.tv_happenDate.setText("");
		}
	}

	@Override
	protected DoubleFollowListHolder getItemViewHolder() {
		return new DoubleFollowListHolder();
	}

	@Override
	protected View initConvertView(View convertView, DoubleFollowListHolder v) {
		// Inflated without a parent each time; the convertView argument is overwritten rather than
		// reused.
		convertView = inflater.inflate(R.layout.list_item_doublefollow_list, null);
		v.tv_entName = (TextView) convertView.findViewById(R.id.tv_entName);
		v.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		v.tv_happenDate = (TextView) convertView.findViewById(R.id.tv_happenDate);
		return convertView;

	}

}
