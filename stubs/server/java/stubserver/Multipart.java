/*
 * Server stand-in (not the real back end): reads a multipart/form-data body into the request's
 * text parameters and uploaded files.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class Multipart {

	static void parse(byte[] body, String contentType, StubServer.Request req) {
		String boundary = null;
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.startsWith("boundary=")) {
				boundary = p.substring("boundary=".length()).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			part(Arrays.copyOfRange(body, start, next), req);
			pos = next;
		}
	}

	/** One part: "\r\n" headers "\r\n\r\n" content "\r\n". */
	private static void part(byte[] p, StubServer.Request req) {
		int sep = indexOf(p, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
		if (sep < 0) {
			return;
		}
		String headers = new String(p, 0, sep, StandardCharsets.UTF_8);
		int end = p.length;
		if (end >= 2 && p[end - 2] == '\r' && p[end - 1] == '\n') {
			end -= 2;
		}
		byte[] content = Arrays.copyOfRange(p, sep + 4, Math.max(sep + 4, end));
		String name = attr(headers, "name");
		String fileName = attr(headers, "filename");
		if (name == null) {
			return;
		}
		if (fileName == null) {
			req.params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
		} else {
			StubServer.Upload u = new StubServer.Upload();
			u.fileName = fileName;
			u.bytes = content;
			u.contentType = "application/octet-stream";
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-type:")) {
					u.contentType = line.substring("content-type:".length()).trim();
				}
			}
			req.files.put(name + "#" + req.files.size(), u);
		}
	}

	private static String attr(String headers, String name) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition:")) {
				continue;
			}
			for (String a : line.split(";")) {
				a = a.trim();
				if (a.startsWith(name + "=")) {
					return a.substring(name.length() + 1).replace("\"", "");
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
