/*
 * Parses city location XML into a CitiesLocBean using Android's pull parser. The String overload
 * turns the text into bytes with the platform default charset and hands them to the stream
 * overload. That overload starts a new CityLocBean at each cityname tag and fills it from the tags
 * that follow. The entry is added to the list only when its remark3 tag is read.
 */
package com.zensalio.app.commons.cityloc;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析本地城市经纬度数据
 * @ClassName: CityLocXmlUtils
 *
 */
public class CityLocXmlUtils {

	public static CitiesLocBean parserVersionXml(String xml) throws Exception{
		InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
		return parserVersionXml(inputStream);
	}
	
	public static CitiesLocBean parserVersionXml(InputStream xml) throws Exception{
		// 创建pull解析器
		XmlPullParser pullParser = Xml.newPullParser();
		// 给xml解析器设置数据
		pullParser.setInput(xml, "UTF-8"); // 读取xml文件的原理 就和IO一样
		// 开始读取事件类型
		int eventType = pullParser.getEventType();
		// Stays null unless a START_DOCUMENT event is seen, so the method returns null in that
		// case rather than an empty bean.
		CitiesLocBean bean = null;
		List<CityLocBean> list = new ArrayList<CityLocBean>();
		CityLocBean city = null;
		while (eventType != XmlPullParser.END_DOCUMENT) { // 文档结束
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT: // 文档开始
				bean = new CitiesLocBean();
				break;
			case XmlPullParser.START_TAG: // 开始标签

				// A cityname tag opens a new entry. Every other tag writes into city, so each must
				// come after a cityname tag in the input.
				if ("cityname".equals(pullParser.getName())) {
					city = new CityLocBean();
					// nextText reads the element's text and leaves the parser on its END_TAG, so
					// the next() at the bottom of the loop moves past the element.
					String cityname = pullParser.nextText();
					city.setCityname(cityname);
				} else if ("cityid".equals(pullParser.getName())) {
					String cityid = pullParser.nextText();
					city.setCityid(cityid);
				}else if ("lon".equals(pullParser.getName())) {
					String lon = pullParser.nextText();
					city.setLon(lon);
				}else if ("lat".equals(pullParser.getName())) {
					String lat = pullParser.nextText();
					city.setLat(lat);
				}else if ("remark1".equals(pullParser.getName())) {
					String remark1 = pullParser.nextText();
					city.setRemark1(remark1);
				}else if ("remark2".equals(pullParser.getName())) {
					String remark2 = pullParser.nextText();
					city.setRemark2(remark2);
				}else if ("remark3".equals(pullParser.getName())) {
					String remark3 = pullParser.nextText();
					city.setRemark3(remark3);
					
					// remark3 ends an entry. A city without a remark3 tag is never added, and the
					// next cityname tag replaces it.
					list.add(city);
				}
				break;
			case XmlPullParser.END_TAG: // 结束标签
				break;
			}
			// 跳转到下一个元素，并且获取到该元素的类型
			eventType = pullParser.next();
		}
		
		// The list is attached only at the end, so the bean holds every completed entry at once.
		if(bean!=null){
			bean.setList(list);
		}
		
		return bean;
	
	}
}
