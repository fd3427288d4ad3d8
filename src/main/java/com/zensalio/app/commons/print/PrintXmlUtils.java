/*
 * Turns the print-list XML into a PrintsBean with a flat list of entries, using a pull parser that
 * reacts only to element names and ignores nesting. Each printname tag starts a new entry, the
 * following field tags fill it, and a remark3 tag closes it, so an entry lacking remark3 is never
 * added. For example, a synccode of 3 followed by one group running from printname through remark3
 * yields synccode 3 and a one-item list.
 */
package com.zensalio.app.commons.print;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PrintXmlUtils {
	
	public static PrintsBean parserXml(String result) throws Exception {
		// The string's bytes are wrapped in a stream and parsed by the stream overload.
		InputStream xml = new ByteArrayInputStream(result.getBytes());
		return parserXml(xml);
	}
	
	public static PrintsBean parserXml(InputStream xml) throws Exception{
        XmlPullParser pullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        pullParser.setInput(xml, "UTF-8"); //设置输入流 并指明编码方式
        
        // Created on the START_DOCUMENT event, which getEventType reports first.
        PrintsBean prints = null;
        List<PrintBean> list = new ArrayList<PrintBean>();
        PrintBean print = null;
      
        int eventType = pullParser.getEventType();
       
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
            	prints = new PrintsBean();
                break;
            case XmlPullParser.START_TAG:
            	if ("synccode".equals(pullParser.getName())) {
            		// nextText reads the element's text and leaves the parser on its end tag.
            		String synccode = pullParser.nextText();
            		// A non-numeric synccode throws NumberFormatException out of this method.
            		prints.setSynccode(Integer.parseInt(synccode));  
                } else if ("printname".equals(pullParser.getName())) {
                	print = new PrintBean();
            		String printname = pullParser.nextText();
            		print.setPrintname(printname);
                } else if ("packagename".equals(pullParser.getName())) {
                	String packagename = pullParser.nextText();
                	print.setPackagename(packagename);
                } else if ("apkurl".equals(pullParser.getName())) {
                	String apkurl = pullParser.nextText();
                	print.setApkurl(apkurl);
                } else if ("remark1".equals(pullParser.getName())) {
                	String remark1 = pullParser.nextText();
                	print.setRemark1(remark1);
                } else if ("remark2".equals(pullParser.getName())) {
                	String remark2 = pullParser.nextText();
                	print.setRemark2(remark2);
                } else if ("remark3".equals(pullParser.getName())) {
                	// remark3 is the last field of an entry, so the entry is complete here
                	String remark3 = pullParser.nextText();
                	print.setRemark3(remark3);
                	list.add(print);
                }
            	
                break;
          
             case XmlPullParser.END_TAG:
             
                 break;
            }
           
            // Advances to the next event; END_TAG and text events need no handling.
            eventType = pullParser.next();
        }
        
        if (prints != null) {
        	prints.setList(list);
        }
        return prints;
    }
}
