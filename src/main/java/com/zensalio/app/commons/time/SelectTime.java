/*
 * Builds a dialog of number wheels for picking a date, and also the time for the longer DateType
 * values, starting from a value parsed from text or from now. On OK the wheel positions become a
 * DateBean, and its Date is written to the TextView twice: the tag in the caller's format and the
 * text in the type's display format. The optional callback then gets the same Date. The year and
 * month wheels share one listener that resizes the day wheel to the chosen month's length.
 */
package com.zensalio.app.commons.time;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensalio.app.commons.time.bean.DateBean;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.time.listener.WheelPickerListener;
import com.zensalio.app.commons.time.view.OnWheelChangedListener;
import com.zensalio.app.commons.time.view.WheelAdapter;
import com.zensalio.app.commons.time.view.WheelView;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择：弹出年月日（时分秒）微调框，确定后把所选时间按 format 存入 TextView 的 tag，
 * 按 DateType 的显示格式写入它的文字，再通知回调。
 */
public class SelectTime {

	/** 选择时间确定后的回调 */
	public interface SelectTimeCallBack {
		void selectTimeCallBack(Date dateTime);
	}

	private Activity mActivity;

	public SelectTime(Activity activity) {
		this.mActivity = activity;
	}

	public void selectTime(String time, String format, TextView textView, DateType type) {
		selectTime(time, format, textView, type, null);
	}

	/**
	 * @param time 当前值（format 格式，空则为当前时间）
	 * @param format tag 中保存的格式
	 * @param textView 显示所选时间
	 * @param type 选择到哪一级
	 * @param callBack 确定后的回调，可为空
	 */
	public void selectTime(String time, final String format, final TextView textView, DateType type,
			final SelectTimeCallBack callBack) {
		// Empty or unparsable text leaves the current time as the start; a parse error is only
		// printed.
		Calendar calendar = Calendar.getInstance();
		if (StringUtils.isNotEmpty(time)) {
			try {
				calendar.setTime(new SimpleDateFormat(format, Locale.getDefault()).parse(time));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showPicker(calendar, type, new WheelPickerListener() {
			@Override
			public void onSelect(DateType type, DateBean dateBean) {
				Date date = dateBean.getDate();
				// The tag and the text come from the same Date but use different patterns: the
				// caller's format for the tag, the DateType pattern for what is shown.
				textView.setTag(new SimpleDateFormat(format, Locale.getDefault()).format(date));
				textView.setText(new SimpleDateFormat(type.getFormat(), Locale.getDefault()).format(date));
				if (callBack != null) {
					callBack.selectTimeCallBack(date);
				}
			}
		});
	}

	private void showPicker(Calendar calendar, final DateType type, final WheelPickerListener listener) {
		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The year wheel holds 101 years centred on the starting year: for start year Y the items
		// run from Y-50 to Y+50 and index 50 is selected.
		final int startYear = calendar.get(Calendar.YEAR) - 50;
		final WheelView year = addWheel(layout, new NumericAdapter(startYear, startYear + 100), calendar.get(Calendar.YEAR) - startYear, false);
		// Calendar.MONTH is already 0-based, so it is the index of the matching 1..12 item; OK
		// adds 1 back.
		final WheelView month = addWheel(layout, new NumericAdapter(1, 12), calendar.get(Calendar.MONTH), true);
		// The day count starts at the starting month's length and is later replaced by the
		// listener below; the index is the day minus 1.
		final WheelView day = addWheel(layout, new NumericAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)),
				calendar.get(Calendar.DAY_OF_MONTH) - 1, true);
		// Hour and minute wheels exist except for TYPE_YMD, and seconds only for TYPE_YMDHMS;
		// value() reads a missing wheel as 0. Their adapters start at 0, so index equals value.
		final WheelView hour = type == DateType.TYPE_YMD ? null
				: addWheel(layout, new NumericAdapter(0, 23), calendar.get(Calendar.HOUR_OF_DAY), true);
		final WheelView minute = type == DateType.TYPE_YMD ? null
				: addWheel(layout, new NumericAdapter(0, 59), calendar.get(Calendar.MINUTE), true);
		final WheelView second = type != DateType.TYPE_YMDHMS ? null
				: addWheel(layout, new NumericAdapter(0, 59), calendar.get(Calendar.SECOND), true);

		// 年、月变化时，日的范围随之变化
		OnWheelChangedListener dayRange = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// clear() first, so no leftover fields from now mix into the year and month being
				// checked.
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
				int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
				// Going from a 31-day month to a 30-day one yields 30 items; WheelView.setAdapter
				// then pulls index 30 back to 29, i.e. day 30, without notifying listeners.
				day.setAdapter(new NumericAdapter(1, max));
			}
		};
		// The listener is added after the initial positions are set, so building the dialog does
		// not trigger it.
		year.addChangingListener(dayRange);
		month.addChangingListener(dayRange);

		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.select_time_title)
				.setView(layout)
				.setPositiveButton(R.string.app_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Indices map back to values this way: year as an offset from startYear,
						// month and day plus 1 because their items start at 1.
						DateBean bean = new DateBean(startYear + year.getCurrentItem(), month.getCurrentItem() + 1,
								day.getCurrentItem() + 1, value(hour), value(minute), value(second));
						listener.onSelect(type, bean);
					}
				})
				.setNegativeButton(R.string.app_dialog_cancel, null)
				.show();
	}

	private int value(WheelView wheel) {
		return wheel == null ? 0 : wheel.getCurrentItem();
	}

	private WheelView addWheel(LinearLayout layout, WheelAdapter adapter, int current, boolean cyclic) {
		WheelView wheel = new WheelView(mActivity);
		wheel.setAdapter(adapter);
		wheel.setCyclic(cyclic);
		wheel.setCurrentItem(current);
		// Zero width with equal weight splits the row evenly among however many wheels were added.
		layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/** 数字微调项 */
	private static class NumericAdapter implements WheelAdapter {
		private int min;
		private int max;

		NumericAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public int getItemsCount() {
			// The range is inclusive: 1..12 gives 12 items.
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			// Zero-pads to two digits, so 5 shows as 05; four-digit years are unchanged.
			return String.format(Locale.getDefault(), "%02d", min + index);
		}

		@Override
		public int getMaximumLength() {
			// Digit count of max, e.g. 2 for 59.
			return String.valueOf(max).length();
		}
	}
}
