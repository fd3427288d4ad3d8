/*
 * Binds accident records to list rows. initConvertView inflates the row and caches four text views
 * in the holder, and handlerData fills them from the AccinfoStaBean at the given position. Each
 * labelled line is built from a string resource used as a format pattern. A blank field still
 * shows its label, with an empty value.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccinfoStaListHolder;
import com.zensalio.safetygovhn.bean.AccinfoStaBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AccinfoListAdapter extends AdapterBase<AccinfoStaBean, AccinfoStaListHolder>{
	
	private LayoutInflater inflater;
	private Context mContext;
	public AccinfoListAdapter(Context context){
		inflater= LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	protected void onReachBottom() {

	}

	@Override
	protected void handlerData(List<AccinfoStaBean> list, int position,
			AccinfoStaListHolder itemView) {
		AccinfoStaBean bean= list.get(position);
		itemView.tv_accEnterprise.setText(bean.getAccEnterprise());
		
		// With one argument, isNoneBlank is false for null, empty or whitespace-only text. In that
		// case the else branch formats "", because String.format prints a null argument as the
		// word null.
		if(StringUtils.isNoneBlank(bean.getAccType())){
			itemView.tv_accType.setText(String.format(mContext.getString(R.string.accinfo_sta_accType_format), bean.getAccType()));
		}else{
			itemView.tv_accType.setText(String.format(mContext.getString(R.string.accinfo_sta_accType_format), ""));
		}
		
		if(StringUtils.isNoneBlank(bean.getHappenTime())){
			// Only reached for non-blank input. The stored form is read with the fourteen-digit
			// pattern yyyyMMddHHmmss and written back with dashes in the date and colons in the
			// time.
			String happenTime=DateUtils.formatDate(bean.getHappenTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
			itemView.tv_happenTime.setText(String.format(mContext.getString(R.string.accinfo_sta_happenTime_format), happenTime));
		}else{
			itemView.tv_happenTime.setText(String.format(mContext.getString(R.string.accinfo_sta_happenTime_format),""));
		}
		
		if(StringUtils.isNoneBlank(bean.getAccLocus())){
			itemView.tv_accLocus.setText(String.format(mContext.getString(R.string.accinfo_sta_accLocus_format), bean.getAccLocus()));
		}else{
			itemView.tv_accLocus.setText(String.format(mContext.getString(R.string.accinfo_sta_accLocus_format), ""));
		}
		
	}

	@Override
	protected AccinfoStaListHolder getItemViewHolder() {
		return new AccinfoStaListHolder();
	}

	/**
	 * InflateParams is suppressed because the row is inflated with a null parent.
	 */
	@SuppressLint("InflateParams") @Override
	protected View initConvertView(View convertView, AccinfoStaListHolder holder) {
		convertView= inflater.inflate(R.layout.list_item_accinfo_list, null);
		holder.tv_accEnterprise=(TextView)convertView.findViewById(R.id.tv_accEnterprise);
		holder.tv_accType=(TextView)convertView.findViewById(R.id.tv_accType);
		holder.tv_happenTime=(TextView)convertView.findViewById(R.id.tv_happenTime);
		holder.tv_accLocus=(TextView)convertView.findViewById(R.id.tv_accLocus);
		return convertView;
	}

}
