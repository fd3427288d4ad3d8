/*
 * Shows a list of strings on a wheel in a popup along the bottom of the screen, and reports the
 * chosen index and text through ParamPopWinListener when OK is pressed. The constructor inflates
 * the layout, fills the wheel, sets the first selection and seeds selectIndex and selectText. The
 * wheel's listener then overwrites both values on each new selection. onClick passes the two
 * values to the listener and closes the popup, and touching above the popup content also closes
 * it.
 */
package com.zensalio.app.commons.whellselect;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zensalio.safetygovhn.R;

import java.util.List;

/**
 * 自定义PopupWindow 微调字典选择组件
 * 
 */
public class ParamPopWin extends PopupWindow implements View.OnClickListener {

	@SuppressWarnings("unused")
	private static final String TAG = "ParamPopWin";
	private View selectView;// 自定义布局
	private ParamPopWinListener mListener;// ok按钮回调
	private WheelView wv;// 微调控件
	private int selectIndex; // 微调控件 选择项下标
	private String selectText; // 微调控件 选择项文字

	/**
	 * 回调接口
	 */
	public interface ParamPopWinListener {

		/**
		 * OK按钮回调
		 * 
		 * @param position
		 *            选择的索引
		 * @param text
		 *            选择的文本信息
		 */
		void onOkClick(int position, String text);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 * @param parentView
	 *            父视图
	 * @param items
	 *            微调选项值
	 * @param listener
	 *            ok回调监听
	 * */
	public ParamPopWin(Activity context, View parentView, List<String> items,
			ParamPopWinListener listener, int defaultSeletion) {
		selectView = LayoutInflater.from(context).inflate(
				R.layout.wheel_select_view, null);
		wv = (WheelView) selectView.findViewById(R.id.wheel_view_wv);
		wv.setItems(items);
		wv.setSeletion(defaultSeletion);
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// Subtracts the wheel's offset from the reported index before storing it, so
				// selectIndex is what onOkClick receives as the position.
				ParamPopWin.this.selectIndex = selectedIndex - wv.getOffset();
				ParamPopWin.this.selectText = item;
			}
		});
		// Seeds the result so that pressing OK without moving the wheel returns defaultSeletion
		// and the wheel's current item. This value is stored without the offset subtraction.
		selectIndex = defaultSeletion;
		selectText = wv.getSeletedItem();
		Button btnOk = (Button) selectView.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(this);
		mListener = listener;
		// 设置PopupWindow的View
		this.setContentView(selectView);
		// 设置PopupWindow弹窗宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹窗高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow是否能获得焦点
		this.setFocusable(true);
		// 设置PopupWindow动画
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置PopupWindow的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// 设置PopupWindow的View触摸事件，点击弹窗外部区域时关闭
		selectView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Releasing a touch above the top of pop_layout, outside the popup's content,
				// dismisses the popup. Every touch is consumed by returning true.
				int height = selectView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * 提交按钮回调事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (mListener != null) {
				mListener.onOkClick(selectIndex, selectText);
			}
			break;
		default:
			break;
		}
		// Runs after the switch, so the popup closes on every click, after the OK callback has
		// run.
		dismiss();
	}

}
