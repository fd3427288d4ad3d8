/*
 * Lets the HTML pages call into Java and routes everything back through one Handler. Each
 * statistics call posts the user id, the area and the current period to a fixed server path on a
 * background task, then hands the raw reply to the Handler under a fixed what code. Map events
 * pass the page's string straight to the Handler. The period is state shared between calls and set
 * from Java, and each reply is parsed by the screen that owns the Handler, not here.
 */
package com.zensalio.safetygovhn.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面（assets/html）与 Java 之间的桥，页面中以 "JSInterface" 调用。
 * <p>
 * 统计页面在加载完成时调用各自的取数方法（Java 改变时间后也再次调用），取数结果（服务器原始 JSON）
 * 以约定的 what 交给页面所在界面的 Handler，由界面解析后调用页面的绘图函数：
 * <pre>
 * indexHd 300            statiEntLevelBz 301      statiEntLevelGm 303     statiIndy 304
 * statiHdSource 305      statiCheck 306           entIndustry 400         accrescueEnt 401
 * accrescueGov 402       dangersource 403         statiArea 501           ghdAreaEcharts 502
 * riskEcharts 503        occdhEcharts 504         accinfoSta 604          govEmergencyEcharts 605
 * doubleRiskDis 701      getHdhdstatiEcharts 801  getHdCgstatiEcharts 802 getRiskCgstatiEcharts 702
 * </pre>
 * 地图页面的事件：locBack 902（"经度,纬度"）、showNum 903（显示区域数量）、clickMaker 904（标注序号）、
 * mapStatus 905（"经度,纬度,级别"）。
 */
public class JSInterface {

	private Context mContext;
	private WebView mWebView;
	private Handler mHandler;
	// 统计时间（起、止）
	private String mCkTime = "";
	private String mCkTimeEnd = "";

	public JSInterface(Context context, WebView webView, Handler handler) {
		this.mContext = context;
		this.mWebView = webView;
		this.mHandler = handler;
	}

	/**
	 * Changes only the start; the end keeps whatever was set last, so after a range has been set
	 * the one-argument form still posts the old end.
	 */
	public void setCkTime(String ckTime) {
		this.mCkTime = ckTime;
	}

	public void setCkTime(String ckTime, String ckTimeEnd) {
		this.mCkTime = ckTime;
		this.mCkTimeEnd = ckTimeEnd;
	}

	/* ---------- 统计页面取数 ---------- */

	@JavascriptInterface
	public void indexHd() {
		request("/gov/stati/hdstati.action", 300);
	}

	@JavascriptInterface
	public void statiEntLevelBz() {
		request("/gov/stati/entlevel/bz.action", 301);
	}

	@JavascriptInterface
	public void statiEntLevelGm() {
		request("/gov/stati/entlevel/gm.action", 303);
	}

	@JavascriptInterface
	public void statiIndy() {
		request("/gov/stati/entindy.action", 304);
	}

	@JavascriptInterface
	public void statiHdSource() {
		request("/gov/stati/hdsource.action", 305);
	}

	@JavascriptInterface
	public void statiCheck() {
		request("/gov/stati/checknum.action", 306);
	}

	@JavascriptInterface
	public void entIndustry() {
		// Uses the same server path as statiIndy; only the what code differs (400 against 304),
		// which lets the owning screen tell the two requests apart.
		request("/gov/stati/entindy.action", 400);
	}

	@JavascriptInterface
	public void accrescueEnt() {
		request("/gov/accrescue/entprostati.action", 401);
	}

	@JavascriptInterface
	public void accrescueGov() {
		request("/gov/accrescue/govprostati.action", 402);
	}

	@JavascriptInterface
	public void dangersource() {
		request("/gov/dangersource/stati.action", 403);
	}

	@JavascriptInterface
	public void statiArea() {
		request("/gov/stati/entarea.action", 501);
	}

	@JavascriptInterface
	public void ghdAreaEcharts() {
		request("/gov/stati/hdarea.action", 502);
	}

	@JavascriptInterface
	public void riskEcharts() {
		request("/gov/stati/risk.action", 503);
	}

	@JavascriptInterface
	public void occdhEcharts() {
		request("/gov/occdh/stati.action", 504);
	}

	@JavascriptInterface
	public void accinfoSta() {
		request("/gov/accinfo/stati.action", 604);
	}

	@JavascriptInterface
	public void govEmergencyEcharts() {
		request("/gov/emergency/echarts.action", 605);
	}

	@JavascriptInterface
	public void doubleRiskDis() {
		request("/gov/double/riskdis.action", 701);
	}

	@JavascriptInterface
	public void getHdhdstatiEcharts() {
		request("/gov/double/hdstati.action", 801);
	}

	@JavascriptInterface
	public void getRiskCgstatiEcharts() {
		request("/gov/double/riskcgstati.action", 702);
	}

	@JavascriptInterface
	public void getHdCgstatiEcharts() {
		request("/gov/double/hdcgstati.action", 802);
	}

	/* ---------- 地图页面事件 ---------- */

	/** 页面定位完成，"经度,纬度" */
	@JavascriptInterface
	public void locBack(String lonLat) {
		send(902, lonLat);
	}

	/** 页面缩放到区域级别，需要显示各区域数量 */
	@JavascriptInterface
	public void showNum() {
		// Carries no data; the message obj is an empty string.
		send(903, "");
	}

	/** 点击标注，参数为标注序号 */
	@JavascriptInterface
	public void clickMaker(String index) {
		send(904, index);
	}

	/** 地图状态改变，"经度,纬度,级别" */
	@JavascriptInterface
	public void mapStatus(String status) {
		send(905, status);
	}

	/**
	 * Called from the page's bridge thread for map events and from onPostExecute for replies.
	 * Sending through the Handler moves the handling onto the Handler's looper thread, where the
	 * screen can touch views.
	 */
	private void send(int what, String obj) {
		Message msg = mHandler.obtainMessage(what);
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	/**
	 * 以当前统计时间向 Constant.HOST + path 取数，结果以 what 交给 Handler；取数失败时提示服务错误。
	 */
	private void request(final String path, final int what) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userUuid", Constant.User.UUID);
				// The period is read when the background work runs, not when request was called,
				// so a setCkTime made in between is already used.
				map.put("ckTime", mCkTime);
				map.put("ckTimeEnd", mCkTimeEnd);
				map.put("busiDistId", Constant.User.AREA_ID);
				return HttpUtil.sendPOSTRequest(Constant.HOST + path, map);
			}

			@Override
			protected void onPostExecute(String result) {
				// Only null counts as failure. Any other reply, even an error body, reaches the
				// Handler unparsed, so the screen has to cope with text that is not JSON.
				if (result != null) {
					send(what, result);
				} else {
					DialogUtils.showDialog(mContext, R.string.app_serviceError);
				}
			}
		}.execute();
	}
}
