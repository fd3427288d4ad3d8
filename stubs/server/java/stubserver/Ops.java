/*
 * Server stand-in (not the real back end): the generic operations that routes.tsv names.
 * Every answer is computed from the stored rows and the request; nothing is canned.
 *
 * Options every operation reads:
 *   param=req:col,...   request field "req" is read as column "col"
 *   msg=text            message of a successful reply (default "操作成功")
 *   fail=text           message of a refusal
 *   b64=fields          these request fields are Base64-decoded first
 *   out=html            the reply's data as a plain HTML page instead of JSON: one line per field
 *                       (fields=col:label,... order and labels), title=heading, file=name sends it
 *                       as a download of that name
 * Operations:
 *   list     rows matching the request (see filter options), paged when the request sends "page"
 *            (size=N rows a page, default 10); countnum = number of matching rows;
 *            alias=col:srcCol,... the reply's rows also carry srcCol's value under col
 *            n=field:table/cond/...,... each reply row also carries field = the number of rows of table
 *            whose on=col (default key) equals the row's and that meet every cond (as in stati)
 *   view     one row: by key=col (default uuid) when the request sends it, else the first match
 *   add      new row from the request's fields; key=col gets a new uuid unless sent;
 *            set=col:value,... fixed values; fromuser=col:userField,... from the logged-in user;
 *            copy=table:col:f1,f2=src2,... fields from the row of that table whose col equals the new row's;
 *            def=col:value,... values of the columns the request doesn't send;
 *            each=field: one row for each comma-separated value of that request field;
 *            copy's col may be col=srcCol (the new row's col matched against the table's srcCol);
 *            pdf=col:f1,f2,... a one-page PDF file of the new row's fields f1,f2,... is made (a row of
 *            the files table, as the upload keeps them) and its uuid put in col (fileName: f1's value)
 *   update   merges the request's fields (and set=, fromuser=) into the row found by key=col
 *            spawn=table:col:dest:dkey:link when the update changes the row's col, the dest rows whose
 *            link is the row's key are replaced by a copy of each row of table whose col equals the new
 *            value, each with a new dkey and link = the row's key (col may be col=srcCol as in copy)
 *   delete   removes the row(s) whose key=col is in the request (comma-separated ids allowed)
 *   count    countnum (and data.count) = number of matching rows
 *   group    counts of matching rows grouped by by=col: [{col:value, as:N}] (as= default "count")
 *   login    checks name/password against the table (name=param default username, pwd=param
 *            default userpwd, pwd= empty for no password, namecol default userName, pwdcol
 *            default userPwd, nameenc=b64x2 for 3 random chars + twice Base64); binds the
 *            session (Set-Cookie JSESSIONID) and returns the user row
 *   upload   multipart files: bytes kept in memory under a new uuid (key=col), one row per file
 *            (fileName, fileSize, contentType, the text fields, set=) added to the table
 *   (add and update keep the files uploaded with the request (multipart) the same way, as rows of
 *            the files table under fileuuid, and append their uuids to the row's imgUuids)
 *   download the bytes of the file whose key=col is in the request (or its row's "content" text);
 *            none once the file's row is deleted
 *   stati    an object of counts: n=field:table/cond/cond,... sets each field to the number of
 *            rows of that table that match the request (filter options as for list) and every
 *            cond; a cond is col=value (value* = prefix), col!=value or col~N (a yyyyMMdd... date
 *            within the last N days, 0 = today). With by=col: a list instead, one object for each
 *            distinct by value among the rows of the route's own table that match the request,
 *            counting only rows whose on=col (default by) equals it, with keep=field:col,...
 *            copied from the first row of that value.
 *   xml      the table's rows as XML: root=element, item=element per row (empty: none),
 *            fields=order of the fields, host=fields prefixed with http://<Host header>,
 *            head=name:value,... elements written before the rows
 * Filter options (list, view, count, group): every request field that is a column of the table
 * and not empty filters by equality, except: filter=cols (only these), ignore=cols,
 * contains=cols (text contains instead of equality), where=col:value,... (fixed conditions);
 * cond=c,... (conditions as in stati, e.g. col~0: the date is today); in=col:table/cond/...
 * (col's value is that of some row of table meeting the conds); older=field:col (the request's
 * yyyyMMddHHmm field lies more than col hours before now); sort=col or sort=-col (descending).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Ops {

	static JSONObject envelope(boolean success, String message, Object data) {
		JSONObject env = new JSONObject(true);
		env.put("success", success);
		env.put("message", message);
		env.put("countnum", "");
		env.put("page", 0);
		env.put("totalPage", 0);
		env.put("data", data);
		return env;
	}

	static StubServer.Reply run(Route r, StubServer.Request req, Store store) {
		StubServer.Reply reply = apply(r, req, store);
		return "html".equals(r.opt("out", "")) ? html(r, reply) : reply;
	}

	private static StubServer.Reply apply(Route r, StubServer.Request req, Store store) {
		List<JSONObject> table = store.table(r.table);
		Map<String, String> p = params(r, req);
		String msg = r.opt("msg", "操作成功");
		String key = r.opt("key", "uuid");
		switch (r.op) {
		case "list": {
			List<JSONObject> rows = filter(r, p, table);
			int total = rows.size();
			int page = 1;
			int totalPage = total > 0 ? 1 : 0;
			if (p.containsKey("page")) {
				int size = Integer.parseInt(r.opt("size", "10"));
				page = Math.max(1, toInt(p.get("page")));
				totalPage = (total + size - 1) / size;
				int from = Math.min(total, (page - 1) * size);
				rows = rows.subList(from, Math.min(total, from + size));
			}
			JSONArray data = new JSONArray();
			for (JSONObject row : rows) {
				JSONObject out = r.pairs("alias").isEmpty() && r.pairs("n").isEmpty() ? row : (JSONObject) row.clone();
				for (Map.Entry<String, String> a : r.pairs("alias").entrySet()) {
					out.put(a.getKey(), row.get(a.getValue()));
				}
				for (Map.Entry<String, String> e : r.pairs("n").entrySet()) {
					out.put(e.getKey(), String.valueOf(related(store, e.getValue(), r.opt("on", key), row.get(r.opt("on", key)))));
				}
				data.add(out);
			}
			JSONObject env = envelope(true, msg, data);
			env.put("countnum", String.valueOf(total));
			env.put("page", page);
			env.put("totalPage", totalPage);
			return ok(env);
		}
		case "view": {
			JSONObject row = p.containsKey(key) ? find(table, key, p.get(key)) : first(filter(r, p, table));
			return row == null ? fail(r, "记录不存在") : ok(envelope(true, msg, row));
		}
		case "add": {
			String each = r.opt("each", "");
			JSONObject row = null;
			for (String v : each.isEmpty() ? new String[] { null } : String.valueOf(p.get(each)).split(",")) {
				if (v != null) {
					p.put(each, v.trim());
				}
				row = new JSONObject(true);
				String id = p.get(key);
				row.put(key, id == null || id.isEmpty() ? newId() : id);
				merge(r, req, p, row, key);
				copy(r, store, row);
				for (Map.Entry<String, String> e : r.pairs("def").entrySet()) {
					if (!p.containsKey(e.getKey())) {
						row.put(e.getKey(), e.getValue());
					}
				}
				link(req, store, row);
				pdf(r, store, row);
				table.add(row);
			}
			return ok(envelope(true, msg, row));
		}
		case "update": {
			JSONObject row = find(table, key, p.get(key));
			if (row == null) {
				return fail(r, "记录不存在");
			}
			JSONObject old = (JSONObject) row.clone();
			merge(r, req, p, row, key);
			link(req, store, row);
			spawn(r, store, old, row, key);
			return ok(envelope(true, msg, row));
		}
		case "delete": {
			int n = 0;
			for (String id : String.valueOf(p.get(key)).split(",")) {
				JSONObject row = find(table, key, id.trim());
				if (row != null) {
					table.remove(row);
					n++;
				}
			}
			if (n == 0) {
				return fail(r, "记录不存在");
			}
			JSONObject env = envelope(true, msg, new JSONObject());
			env.put("countnum", String.valueOf(n));
			return ok(env);
		}
		case "count": {
			int n = filter(r, p, table).size();
			JSONObject data = new JSONObject(true);
			data.put("count", n);
			JSONObject env = envelope(true, msg, data);
			env.put("countnum", String.valueOf(n));
			return ok(env);
		}
		case "group": {
			String by = r.opt("by", "");
			List<JSONObject> rows = filter(r, p, table);
			Map<String, Integer> counts = new LinkedHashMap<>();
			for (JSONObject row : rows) {
				counts.merge(String.valueOf(row.get(by)), 1, Integer::sum);
			}
			JSONArray data = new JSONArray();
			for (Map.Entry<String, Integer> e : counts.entrySet()) {
				JSONObject g = new JSONObject(true);
				g.put(by, e.getKey());
				g.put(r.opt("as", "count"), e.getValue());
				data.add(g);
			}
			JSONObject env = envelope(true, msg, data);
			env.put("countnum", String.valueOf(rows.size()));
			return ok(env);
		}
		case "login":
			return login(r, req, table);
		case "upload": {
			JSONObject first = null;
			for (JSONObject row : keep(req, store, table, key)) {
				merge(r, req, p, row, key);
				first = first == null ? row : first;
			}
			if (first == null) {
				return fail(r, "没有上传文件");
			}
			JSONObject env = envelope(true, msg, first);
			env.put("countnum", String.valueOf(req.files.size()));
			return ok(env);
		}
		case "download": {
			String id = p.get(key);
			JSONObject row = find(table, key, id);
			StubServer.Upload u = row == null ? null : store.files.get(id);
			if (u != null) {
				return StubServer.Reply.bytes(u.contentType, u.bytes);
			}
			if (row != null && row.get("content") != null) {
				return StubServer.Reply.bytes(row.getString("contentType") != null ? row.getString("contentType")
						: "application/octet-stream", row.getString("content").getBytes(StandardCharsets.UTF_8));
			}
			StubServer.Reply reply = fail(r, "文件不存在");
			reply.status = 404;
			return reply;
		}
		case "stati": {
			String by = r.opt("by", "");
			if (by.isEmpty()) {
				return ok(envelope(true, msg, counts(r, p, store, null, null)));
			}
			JSONArray data = new JSONArray();
			Set<String> seen = new LinkedHashSet<>();
			for (JSONObject row : filter(r, p, table)) {
				if (!seen.add(String.valueOf(row.get(by)))) {
					continue;
				}
				JSONObject o = counts(r, p, store, r.opt("on", by), String.valueOf(row.get(by)));
				for (Map.Entry<String, String> k : r.pairs("keep").entrySet()) {
					o.put(k.getKey(), row.get(k.getValue()));
				}
				data.add(o);
			}
			JSONObject env = envelope(true, msg, data);
			env.put("countnum", String.valueOf(data.size()));
			return ok(env);
		}
		case "xml":
			return xml(r, req, filter(r, p, table));
		default:
			return fail(r, "unknown operation " + r.op);
		}
	}

	private static StubServer.Reply login(Route r, StubServer.Request req, List<JSONObject> table) {
		String name = req.params.get(r.opt("name", "username"));
		String pwdParam = r.opt("pwd", "userpwd");
		if (name != null && "b64x2".equals(r.opt("nameenc", "")) && name.length() > 3) {
			try {
				Base64.Decoder d = Base64.getMimeDecoder();
				name = new String(d.decode(new String(d.decode(name.substring(3)), StandardCharsets.UTF_8).trim()),
						StandardCharsets.UTF_8).trim();
			} catch (IllegalArgumentException e) {
				name = null;
			}
		}
		JSONObject user = name == null || name.isEmpty() ? null : find(table, r.opt("namecol", "userName"), name);
		if (user == null || (!pwdParam.isEmpty()
				&& !String.valueOf(user.get(r.opt("pwdcol", "userPwd"))).equals(req.params.get(pwdParam)))) {
			return fail(r, "用户名或密码错误");
		}
		StubServer.Reply reply = ok(envelope(true, r.opt("msg", "登录成功"), (JSONObject) user.clone()));
		reply.user = user;
		return reply;
	}

	private static StubServer.Reply xml(Route r, StubServer.Request req, List<JSONObject> rows) {
		Set<String> hostFields = r.list("host");
		Set<String> fields = r.list("fields");
		String root = r.opt("root", "root");
		String item = r.opt("item", "");
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(root).append(">\n");
		for (Map.Entry<String, String> h : r.pairs("head").entrySet()) {
			element(sb, h.getKey(), h.getValue());
		}
		for (JSONObject row : rows) {
			if (!item.isEmpty()) {
				sb.append("<").append(item).append(">\n");
			}
			for (String f : fields.isEmpty() ? row.keySet() : fields) {
				String v = row.get(f) == null ? "" : String.valueOf(row.get(f));
				element(sb, f, hostFields.contains(f) ? req.base + v : v);
			}
			if (!item.isEmpty()) {
				sb.append("</").append(item).append(">\n");
			}
		}
		sb.append("</").append(root).append(">\n");
		return StubServer.Reply.bytes("text/xml;charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** out=html: the reply's data (an object or rows) as a plain HTML page; a refusal stays JSON. */
	private static StubServer.Reply html(Route r, StubServer.Reply reply) {
		JSONObject env = JSON.parseObject(new String(reply.body, StandardCharsets.UTF_8), Feature.OrderedField);
		if (!env.getBooleanValue("success")) {
			return reply;
		}
		Object data = env.get("data");
		JSONArray rows = data instanceof JSONArray ? (JSONArray) data : new JSONArray(java.util.Collections.singletonList(data));
		Map<String, String> fields = r.pairs("fields");
		StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>")
				.append(r.opt("title", "")).append("</title></head><body>\n")
				.append(r.opt("title", "").isEmpty() ? "" : "<h3>" + r.opt("title", "") + "</h3>\n");
		for (Object o : rows) {
			JSONObject row = (JSONObject) o;
			for (String f : fields.isEmpty() ? row.keySet() : fields.keySet()) {
				String label = fields.getOrDefault(f, "");
				sb.append("<div class=\"").append(f).append("\">").append(label.isEmpty() ? "" : label + "：")
						.append(row.get(f) == null ? "" : row.get(f)).append("</div>\n");
			}
		}
		StubServer.Reply page = StubServer.Reply.bytes("text/html;charset=UTF-8",
				sb.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
		page.file = r.opt("file", "").isEmpty() ? null : r.opt("file", "");
		return page;
	}

	private static void element(StringBuilder sb, String name, String value) {
		String v = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		sb.append("<").append(name).append(">").append(v).append("</").append(name).append(">\n");
	}

	/** The counts of the stati operation (see the class comment); on/value restrict to one group. */
	private static JSONObject counts(Route r, Map<String, String> p, Store store, String on, String value) {
		JSONObject o = new JSONObject(true);
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		for (Map.Entry<String, String> e : r.pairs("n").entrySet()) {
			String[] spec = e.getValue().split("/");
			int n = 0;
			for (JSONObject row : filter(r, p, store.table(spec[0]))) {
				boolean ok = on == null || value.equals(String.valueOf(row.get(on)));
				for (int i = 1; i < spec.length && ok; i++) {
					ok = cond(row, spec[i], today);
				}
				n += ok ? 1 : 0;
			}
			o.put(e.getKey(), String.valueOf(n));
		}
		return o;
	}

	private static boolean cond(JSONObject row, String c, String today) {
		String[] kv = c.split("!=|~|=", 2);
		String v = row.get(kv[0]) == null ? "" : String.valueOf(row.get(kv[0]));
		String want = kv.length > 1 ? kv[1] : "";
		if (c.contains("!=")) {
			return !v.equals(want);
		}
		if (c.contains("~")) {
			if (v.length() < 8) {
				return false;
			}
			java.time.LocalDate d = java.time.LocalDate.parse(today, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
			String from = d.minusDays(toInt(want)).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
			String day = v.substring(0, 8);
			return day.compareTo(from) >= 0 && day.compareTo(today) <= 0;
		}
		return want.endsWith("*") ? v.startsWith(want.substring(0, want.length() - 1)) : v.equals(want);
	}

	/** The request's fields, renamed by param=req:col. */
	private static Map<String, String> params(Route r, StubServer.Request req) {
		Map<String, String> p = new LinkedHashMap<>(req.params);
		for (Map.Entry<String, String> e : r.pairs("param").entrySet()) {
			String v = p.remove(e.getKey());
			if (v != null) {
				p.put(e.getValue(), v);
			}
		}
		for (String f : r.list("b64")) {
			if (p.get(f) != null) {
				p.put(f, new String(Base64.getMimeDecoder().decode(p.get(f).replace(' ', '+')), StandardCharsets.UTF_8).trim());
			}
		}
		return p;
	}

	/** Rows matching the request's fields (see the class comment), sorted when asked. */
	static List<JSONObject> filter(Route r, Map<String, String> p, List<JSONObject> table) {
		Set<String> columns = new LinkedHashSet<>();
		for (JSONObject row : table) {
			columns.addAll(row.keySet());
		}
		Set<String> only = r.list("filter");
		Set<String> ignore = r.list("ignore");
		Set<String> contains = r.list("contains");
		Map<String, String> conds = new LinkedHashMap<>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			String f = e.getKey();
			if (e.getValue() != null && !e.getValue().isEmpty() && columns.contains(f) && !ignore.contains(f)
					&& (only.isEmpty() || only.contains(f)) && !"page".equals(f)) {
				conds.put(f, e.getValue());
			}
		}
		Map<String, String> where = r.pairs("where");
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : table) {
			boolean ok = true;
			for (Map.Entry<String, String> c : conds.entrySet()) {
				String v = row.get(c.getKey()) == null ? "" : String.valueOf(row.get(c.getKey()));
				ok &= contains.contains(c.getKey()) ? v.contains(c.getValue()) : v.equals(c.getValue());
			}
			for (Map.Entry<String, String> c : where.entrySet()) {
				ok &= c.getValue().equals(row.get(c.getKey()) == null ? "" : String.valueOf(row.get(c.getKey())));
			}
			for (String c : r.list("cond")) {
				ok &= cond(row, c, today);
			}
			for (Map.Entry<String, String> in : r.pairs("in").entrySet()) {
				String[] spec = in.getValue().split("/");
				boolean found = false;
				for (JSONObject o : StubServer.rows(spec[0])) {
					boolean m = String.valueOf(o.get(in.getKey())).equals(String.valueOf(row.get(in.getKey())));
					for (int i = 1; i < spec.length && m; i++) {
						m = cond(o, spec[i], today);
					}
					found |= m;
				}
				ok &= found;
			}
			for (Map.Entry<String, String> o : r.pairs("older").entrySet()) {
				String t = p.get(o.getKey()) == null ? "" : p.get(o.getKey()).replaceAll("\\D", "");
				ok &= t.length() >= 12 && java.time.LocalDateTime.parse(t.substring(0, 12), java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmm"))
						.plusHours(toInt(String.valueOf(row.get(o.getValue())))).isBefore(java.time.LocalDateTime.now());
			}
			if (ok) {
				out.add(row);
			}
		}
		String sort = r.opt("sort", "");
		if (!sort.isEmpty()) {
			String col = sort.startsWith("-") ? sort.substring(1) : sort;
			Comparator<JSONObject> cmp = Comparator.comparing(row -> row.get(col) == null ? "" : String.valueOf(row.get(col)));
			out.sort(sort.startsWith("-") ? cmp.reversed() : cmp);
		}
		return out;
	}

	/** Puts the request's fields (but page and the key), set= and fromuser= into the row. */
	private static void merge(Route r, StubServer.Request req, Map<String, String> p, JSONObject row, String key) {
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals(key) && !"page".equals(e.getKey())) {
				row.put(e.getKey(), e.getValue());
			}
		}
		row.putAll(r.pairs("set"));
		JSONObject user = StubServer.sessionUser(req);
		if (user != null) {
			for (Map.Entry<String, String> e : r.pairs("fromuser").entrySet()) {
				row.put(e.getKey(), user.get(e.getValue()));
			}
		}
	}

	/** copy=table:col:f1,f2=src2,...  fills the new row's fields from the row of table whose col equals the row's col. */
	private static void copy(Route r, Store store, JSONObject row) {
		String spec = r.opt("copy", "");
		if (spec.isEmpty()) {
			return;
		}
		String[] parts = spec.split(":", 3);
		String[] col = parts[1].split("=", 2);
		JSONObject src = find(store.table(parts[0]), col[col.length - 1], row.getString(col[0]));
		if (src == null) {
			return;
		}
		for (String f : parts[2].split(",")) {
			String[] kv = f.split("=", 2);
			row.put(kv[0], src.get(kv.length > 1 ? kv[1] : kv[0]));
		}
	}

	/** Keeps each uploaded file: its bytes under a new uuid (key col) and a row in table; returns the rows. */
	private static List<JSONObject> keep(StubServer.Request req, Store store, List<JSONObject> table, String key) {
		List<JSONObject> rows = new ArrayList<>();
		for (StubServer.Upload u : req.files.values()) {
			String id = newId();
			store.files.put(id, u);
			JSONObject row = new JSONObject(true);
			row.put(key, id);
			row.put("fileName", u.fileName.substring(u.fileName.lastIndexOf('/') + 1));
			row.put("fileSize", u.bytes.length);
			row.put("contentType", u.contentType);
			table.add(row);
			rows.add(row);
		}
		return rows;
	}

	/** The request's uploaded files, kept in the files table, are appended to the row's imgUuids. */
	private static void link(StubServer.Request req, Store store, JSONObject row) {
		for (JSONObject f : keep(req, store, store.table("files"), "fileuuid")) {
			String ids = row.getString("imgUuids");
			row.put("imgUuids", (ids == null || ids.isEmpty() ? "" : ids + ",") + f.getString("fileuuid"));
		}
	}

	/** pdf=col:f1,f2,...  a one-page PDF of the row's fields f1,f2,... as a row of the files table, its uuid in col. */
	private static void pdf(Route r, Store store, JSONObject row) {
		String[] spec = r.opt("pdf", "").split(":", 2);
		if (spec.length < 2) {
			return;
		}
		StringBuilder text = new StringBuilder("%PDF-1.4\n");
		for (String f : spec[1].split(",")) {
			text.append("% ").append(row.get(f) == null ? "" : row.get(f)).append("\n");
		}
		JSONObject file = new JSONObject(true);
		file.put("fileuuid", newId());
		file.put("fileName", row.get(spec[1].split(",")[0]) + ".pdf");
		file.put("contentType", "application/pdf");
		file.put("content", text.append("1 0 obj << /Type /Catalog >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").toString());
		store.table("files").add(file);
		row.put(spec[0], file.get("fileuuid"));
	}

	/** The number of rows of spec's table (table/cond/...) whose col equals value and that meet every cond. */
	private static int related(Store store, String spec, String col, Object value) {
		String[] s = spec.split("/");
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		int n = 0;
		for (JSONObject row : store.table(s[0])) {
			boolean ok = value != null && String.valueOf(value).equals(String.valueOf(row.get(col)));
			for (int i = 1; i < s.length && ok; i++) {
				ok = cond(row, s[i], today);
			}
			n += ok ? 1 : 0;
		}
		return n;
	}

	/** spawn=table:col:dest:dkey:link (see the class comment): the row's dest rows follow its new col value. */
	private static void spawn(Route r, Store store, JSONObject old, JSONObject row, String key) {
		String[] s = r.opt("spawn", "").split(":");
		if (s.length < 5) {
			return;
		}
		String[] col = s[1].split("=", 2);
		Object value = row.get(col[0]);
		if (value == null || value.equals(old.get(col[0]))) {
			return;
		}
		List<JSONObject> dest = store.table(s[2]);
		dest.removeIf(o -> String.valueOf(row.get(key)).equals(String.valueOf(o.get(s[4]))));
		for (JSONObject t : new ArrayList<>(store.table(s[0]))) {
			if (String.valueOf(value).equals(String.valueOf(t.get(col[col.length - 1])))) {
				JSONObject o = new JSONObject(true);
				o.put(s[3], newId());
				o.put(s[4], row.get(key));
				o.putAll(t);
				dest.add(o);
			}
		}
	}

	private static JSONObject find(List<JSONObject> table, String col, String value) {
		if (value == null) {
			return null;
		}
		for (JSONObject row : table) {
			if (row.get(col) != null && value.equals(String.valueOf(row.get(col)))) {
				return row;
			}
		}
		return null;
	}

	private static JSONObject first(List<JSONObject> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 1;
		}
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static StubServer.Reply ok(JSONObject env) {
		return StubServer.Reply.json(200, env);
	}

	private static StubServer.Reply fail(Route r, String dflt) {
		return StubServer.Reply.json(200, envelope(false, r.opt("fail", dflt), new JSONObject()));
	}
}
