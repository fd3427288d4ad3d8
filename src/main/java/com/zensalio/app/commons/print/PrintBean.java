/*
 * A bean for one print app entry: its name, package name, apk URL and three remarks, plus an
 * installed flag that is set apart from the list data.
 */
package com.zensalio.app.commons.print;

import java.io.Serializable;

/**
 * One print app entry of the print list XML, plus whether it is installed here.
 */
public class PrintBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String printname;
	private String packagename;
	private String apkurl;
	/**
	 * The three remarks have setters only, so nothing reads them through this class.
	 */
	private String remark1;
	private String remark2;
	private String remark3;
	/**
	 * False until setInstalled is called.
	 */
	private boolean installed;

	public String getPrintname() {
		return printname;
	}

	public void setPrintname(String printname) {
		this.printname = printname;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getApkurl() {
		return apkurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
}
