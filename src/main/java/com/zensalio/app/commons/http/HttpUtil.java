package com.zensalio.app.commons.http;

import android.content.Context;

import com.zensalio.app.commons.http.service.FormFile;
import com.zensalio.safetygovhn.constant.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * POST requests to the server (java.net.HttpURLConnection, UTF-8). Each returns the reply body,
 * or null when the request fails or the reply is not 200. The server's session is kept in
 * sessionID: sent as the JSESSIONID cookie, and taken over from every reply that sets it.
 * Parameters with a null value are left out.
 */
public class HttpUtil {
	private static final String CHARSET = "UTF-8";
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	/** JSESSIONID of the server session; SystemApplication reloads the saved one at start. */
	public static String sessionID;

	/**
	 * Form-encoded POST.
	 */
	public static String sendPOSTRequest(String path, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			byte[] body = encodeParams(params).getBytes(CHARSET);
			conn = openConnection(path);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + CHARSET);
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.flush();
			out.close();
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Like sendPOSTRequest, and saves the session of the reply (login), so that it lasts after a
	 * restart of the app.
	 */
	public static String sendPOSTRequestSession(Context context, String path,
			Map<String, String> params) {
		String result = sendPOSTRequest(path, params);
		if (result != null && sessionID != null)
			AppContext.setSessionID(context, sessionID);
		return result;
	}

	/**
	 * multipart/form-data POST: the parameters as text fields, then the files.
	 */
	public static String sendPostMultipartFormdataRequests(String path,
			Map<String, String> params, FormFile[] files) {
		final String boundary = "---------------------------" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = openConnection(path);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setChunkedStreamingMode(0);
			OutputStream out = conn.getOutputStream();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() == null)
						continue;
					StringBuilder sb = new StringBuilder();
					sb.append("--").append(boundary).append("\r\n");
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append("\"\r\n\r\n");
					sb.append(entry.getValue()).append("\r\n");
					out.write(sb.toString().getBytes(CHARSET));
				}
			}
			if (files != null) {
				for (FormFile file : files) {
					StringBuilder sb = new StringBuilder();
					sb.append("--").append(boundary).append("\r\n");
					sb.append("Content-Disposition: form-data; name=\"")
							.append(file.getParameterName()).append("\"; filename=\"")
							.append(file.getFilname()).append("\"\r\n");
					sb.append("Content-Type: ").append(file.getContentType()).append("\r\n\r\n");
					out.write(sb.toString().getBytes(CHARSET));
					InputStream in = new FileInputStream(file.getFile());
					try {
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1)
							out.write(buffer, 0, len);
					} finally {
						in.close();
					}
					out.write("\r\n".getBytes(CHARSET));
				}
			}
			out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
			out.flush();
			out.close();
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static HttpURLConnection openConnection(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		if (sessionID != null && sessionID.length() > 0)
			conn.setRequestProperty("Cookie", "JSESSIONID=" + sessionID);
		return conn;
	}

	private static String encodeParams(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null)
					continue;
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(entry.getValue(), CHARSET));
			}
		}
		return sb.toString();
	}

	/**
	 * The body of a 200 reply (null otherwise); takes over the reply's JSESSIONID.
	 */
	private static String readResponse(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			return null;
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			if (!"Set-Cookie".equalsIgnoreCase(header.getKey()))
				continue;
			for (String cookie : header.getValue()) {
				for (String part : cookie.split(";")) {
					part = part.trim();
					if (part.startsWith("JSESSIONID="))
						sessionID = part.substring("JSESSIONID=".length());
				}
			}
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1)
			bos.write(buffer, 0, len);
		in.close();
		return new String(bos.toByteArray(), CHARSET);
	}
}
