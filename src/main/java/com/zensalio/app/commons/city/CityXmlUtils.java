/*
 * Parses a city list document into a CitiesBean that holds a sync code and a list of CityBean
 * entries, using Android's pull parser. The String overload wraps its text in a byte stream and
 * hands it to the InputStream overload.
 */
package com.zensalio.app.commons.city;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CityXmlUtils {

	public static CitiesBean parserVersionXml(String xml) throws Exception {
		InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
		return parserVersionXml(inputStream);
	}

	public static CitiesBean parserVersionXml(InputStream xml) throws Exception {
		XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		pullParser.setInput(xml, "UTF-8"); // 设置输入流 并指明编码方式

		CitiesBean bean = null;
		List<CityBean> list = new ArrayList<CityBean>();
		CityBean city = null;

		// Walks events until END_DOCUMENT. The first event is START_DOCUMENT, which creates the
		// result bean before any tag is read.
		int event = pullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				bean = new CitiesBean();
				break;
			case XmlPullParser.START_TAG:

				if ("synccode".equals(pullParser.getName())) {
					String code = pullParser.nextText();
					// A non-numeric synccode makes parseInt throw NumberFormatException, which
					// passes on to the caller.
					bean.setSynccode(Integer.parseInt(code));
				} else if ("cityname".equals(pullParser.getName())) {
					// Each city must begin with cityname, because this tag creates the CityBean
					// that the later field tags fill in.
					city = new CityBean();
					String cityname = pullParser.nextText();
					city.setCityname(cityname);
				} else if ("url".equals(pullParser.getName())) {
					String url = pullParser.nextText();
					city.setUrl(url);
				} else if ("pcurl".equals(pullParser.getName())) {
					String pcurl = pullParser.nextText();
					city.setPcurl(pcurl);
				} else if ("supmapurl".equals(pullParser.getName())) {
					String supmapurl = pullParser.nextText();
					city.setSupmapurl(supmapurl);
				} else if ("identify".equals(pullParser.getName())) {
					String identify = pullParser.nextText();
					city.setIdentify(identify);
				}  else if ("remark1".equals(pullParser.getName())) {
					String remark1 = pullParser.nextText();
					city.setRemark1(remark1);
				} else if ("remark2".equals(pullParser.getName())) {
					String remark2 = pullParser.nextText();
					city.setRemark2(remark2);
				} else if ("remark3".equals(pullParser.getName())) {
					String remark3 = pullParser.nextText();
					city.setRemark3(remark3);
					// remark3 closes a city, and the entry is added only here. So
					// <cityname>A</cityname><url>u</url><remark3>r</remark3> lists one city A,
					// while a city with no remark3 is left out.
					list.add(city); //最后一个参数，将城市添加到城市列表中
				}

				break;
			default:
				break;
			}
			event = pullParser.next();

		}
		// The collected list is attached only when a result bean exists; a document without cities
		// still gets an empty list.
		if (bean != null) {
			bean.setList(list);
		}

		return bean;
	}

}
