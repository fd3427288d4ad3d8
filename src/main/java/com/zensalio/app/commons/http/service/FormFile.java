package com.zensalio.app.commons.http.service;

import java.io.File;

/**
 * One file of a multipart upload: the file, the form field it is sent as, the file name the server
 * sees and its content type (application/octet-stream when none is given).
 */
public class FormFile {
	private File file;
	private String parameterName;
	private String filname;
	private String contentType = "application/octet-stream";

	public FormFile(File file, String parameterName, String filname, String contentType) {
		this.file = file;
		this.parameterName = parameterName;
		this.filname = filname;
		if (contentType != null)
			this.contentType = contentType;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getFilname() {
		return filname;
	}

	public String getContentType() {
		return contentType;
	}
}
