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
 *            copy's col may be col=srcCol (the new row's col matched against the table's srcCol),
 *            and col1+col2 (the row's values joined by "+"); several copy specs are separated by "|";
 *            reuse=f1,f2,...: when rows match the request (filter options as for list), adds nothing
 *            and answers the first match, its fields f1,f2 listing (comma-separated, each value
 *            once) those of all the matches
 *            pdf=col:f1,f2,... a one-page PDF file of the new row's fields f1,f2,... is made (a row of
 *            the files table, as the upload keeps them) and its uuid put in col (fileName: f1's value)
 *   update   merges the request's fields (and set=, fromuser=, now=, copy=) into the row found by
 *            key=col (key=col1,col2: the row whose columns all equal the request's, absent = empty)
 *            log=table:key:col=field,... then adds a record to table (a new key), each col holding
 *            the updated row's field (col alone: its own); table @col: the record is appended to
 *            the row's own list col instead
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
 *   download the bytes of the file whose key=col is in the request (or its row's "content" text),
 *            sent as a download named by its row's fileName; none once the file's row is deleted
 *   stati    an object of counts: n=field:table/cond/cond,... sets each field to the number of
 *            rows of that table that match the request (filter options as for list) and every
 *            cond; a cond is col=value (value* = prefix), col!=value, col~N (a yyyyMMdd... date
 *            within the last N days, 0 = today) or col~from..to (the date lies in the period of
 *            the request's fields from and to, compared on their length: yyyyMM a month,
 *            yyyyMMdd a day; an empty to = from; both empty: any date). A cond's col may be
 *            col>table.col2 (col2 of the row of table with the same col value; chains allowed).
 *            table.col instead of table: the number of distinct col values of those rows;
 *            table+col: the sum of their col numbers.
 *            With by=col: a list instead, one object for each distinct by value among the rows
 *            of the route's own table that match the request,
 *            counting only rows whose on=col (default by) equals it, with keep=field:col,...
 *            copied from the first row of that value; on=col,... takes the first of these the
 *            row has (col>table.col2 as in conds); up=1: a row whose on value is no group's
 *            counts for its nearest group above it (the areas table's areaId/pid tree).
 *   number   the next number of a series, not stored: the reply has the request's fields (with
 *            set=, fromuser=, copy= as for add) and seq=field:pattern, pattern with {yyyy} (this
 *            year) and {n}: n is 1 + the highest n among the rows of the route's table whose
 *            field fits the pattern (field=col: whose col fits); no=field also gets n.
 *   xml      the table's rows as XML: root=element, item=element per row (empty: none),
 *            fields=order of the fields, host=fields prefixed with http://<Host header> (a
 *            null value stays empty), head=name:value,... elements written before the rows
 * Options of add and update: case=field with set.VALUE=col:value,...: these fixed values too when
 *   the request's field holds VALUE; now=col:pattern,... the current time in that
 *   SimpleDateFormat pattern (e.g. yyyyMMdd); day=col:field,... the day (yyyyMMdd: its first
 *   8 digits) of the row's own field (e.g. of a yyyyMMddHHmmss time sent)
 * Filter options (list, view, count, group): every request field that is a column of the table
 * and not empty filters by equality, except: filter=cols (only these), ignore=cols,
 * contains=cols (text contains instead of equality), where=col:value,... (fixed conditions);
 * cond=c,... (conditions as in stati, e.g. col~0: the date is today); in=col:table/cond/...
 * (col's value is that of some row of table meeting the conds), notin= likewise (of none);
 * under=req:col,... (col is the area the request's field req names or one below it, in the areas table's areaId/pid tree);
 * either=req:col1/col2 (one of these columns equals the request's field req); under and either
 * leave tables without those columns unfiltered, and an empty request field filters nothing;
 * older=field:col (the request's yyyyMMddHHmm field lies more than col hours before now);
 * near=latField:latCol,lonField:lonCol (only rows whose position lies within km=N kilometres,
 * default 5, of the request's WGS84 position, nearest first; a position absent or 0,0 is none);
 * sort=col or sort=-col (descending).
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
				JSONObject out = r.pairs("alias").isEmpty() && r.pairs("n").isEmpty() ? row : row.clone();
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
			List<JSONObject> found = r.list("reuse").isEmpty() ? new ArrayList<>() : filter(r, p, table);
			if (!found.isEmpty()) {
				JSONObject out = found.get(0).clone();
				for (String f : r.list("reuse")) {
					Set<String> values = new LinkedHashSet<>();
					for (JSONObject m : found) {
						for (String v : String.valueOf(m.get(f) == null ? "" : m.get(f)).split(",")) {
							if (!v.trim().isEmpty()) {
								values.add(v.trim());
							}
						}
					}
					out.put(f, String.join(",", values));
				}
				return ok(envelope(true, msg, out));
			}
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
			JSONObject row = key.contains(",") ? first(keyed(table, key, p)) : find(table, key, p.get(key));
			if (row == null) {
				return fail(r, "记录不存在");
			}
			JSONObject old = row.clone();
			merge(r, req, p, row, key);
			copy(r, store, row);
			link(req, store, row);
			spawn(r, store, old, row, key);
			log(r, store, row);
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
			if (u != null || row != null && row.get("content") != null) {
				StubServer.Reply file = u != null ? StubServer.Reply.bytes(u.contentType, u.bytes)
						: StubServer.Reply.bytes(row.getString("contentType") != null ? row.getString("contentType")
								: "application/octet-stream", row.getString("content").getBytes(StandardCharsets.UTF_8));
				file.file = row.getString("fileName");
				return file;
			}
			StubServer.Reply reply = fail(r, "文件不存在");
			reply.status = 404;
			return reply;
		}
		case "stati": {
			String by = r.opt("by", "");
			if (by.isEmpty()) {
				return ok(envelope(true, msg, counts(r, p, store, null, null, null)));
			}
			JSONArray data = new JSONArray();
			Map<String, JSONObject> groups = new LinkedHashMap<>();
			for (JSONObject row : filter(r, p, table)) {
				groups.putIfAbsent(String.valueOf(row.get(by)), row);
			}
			for (JSONObject row : groups.values()) {
				JSONObject o = counts(r, p, store, r.opt("on", by), String.valueOf(row.get(by)), groups.keySet());
				for (Map.Entry<String, String> k : r.pairs("keep").entrySet()) {
					o.put(k.getKey(), row.get(k.getValue()));
				}
				data.add(o);
			}
			JSONObject env = envelope(true, msg, data);
			env.put("countnum", String.valueOf(data.size()));
			return ok(env);
		}
		case "number": {
			JSONObject row = new JSONObject(true);
			merge(r, req, p, row, key);
			copy(r, store, row);
			String year = String.valueOf(java.time.Year.now().getValue());
			for (Map.Entry<String, String> e : r.pairs("seq").entrySet()) {
				String[] fc = e.getKey().split("=", 2);
				String pattern = e.getValue().replace("{yyyy}", year);
				java.util.regex.Pattern re = java.util.regex.Pattern.compile(
						java.util.regex.Pattern.quote(pattern).replace("{n}", "\\E(\\d+)\\Q"));
				int n = 0;
				for (JSONObject t : table) {
					java.util.regex.Matcher m = re.matcher(value(t, fc[fc.length - 1]));
					n = m.matches() ? Math.max(n, Integer.parseInt(m.group(1))) : n;
				}
				row.put(fc[0], pattern.replace("{n}", String.valueOf(n + 1)));
				if (!r.opt("no", "").isEmpty()) {
					row.put(r.opt("no", ""), String.valueOf(n + 1));
				}
			}
			return ok(envelope(true, msg, row));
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
		StubServer.Reply reply = ok(envelope(true, r.opt("msg", "登录成功"), user.clone()));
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
				element(sb, f, hostFields.contains(f) && row.get(f) != null ? req.base + v : v);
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

	/** The counts of the stati operation (see the class comment); on/value restrict to one of the groups. */
	private static JSONObject counts(Route r, Map<String, String> p, Store store, String on, String value, Set<String> groups) {
		JSONObject o = new JSONObject(true);
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		for (Map.Entry<String, String> e : r.pairs("n").entrySet()) {
			String[] spec = e.getValue().split("/");
			String[] of = spec[0].split("(?=[.+])", 2);
			Set<String> distinct = new LinkedHashSet<>();
			java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
			int n = 0;
			for (JSONObject row : filter(r, p, store.table(of[0]))) {
				boolean ok = on == null || value.equals(group(r, row, on, groups));
				for (int i = 1; i < spec.length && ok; i++) {
					ok = cond(row, spec[i], today, p);
				}
				String v = ok && of.length > 1 ? value(row, of[1].substring(1)) : "";
				n += ok ? 1 : 0;
				if (!v.isEmpty()) {
					distinct.add(v);
					sum = of[1].startsWith("+") ? sum.add(new java.math.BigDecimal(v)) : sum;
				}
			}
			o.put(e.getKey(), of.length == 1 ? String.valueOf(n) : of[1].startsWith(".") ? String.valueOf(distinct.size()) : sum.toPlainString());
		}
		return o;
	}

	/** The group a counted row belongs to: its first on column that it has, moved up to a group with up=1. */
	private static String group(Route r, JSONObject row, String on, Set<String> groups) {
		String g = "";
		for (String col : on.split(",")) {
			g = g.isEmpty() ? value(row, col.trim()) : g;
		}
		for (int i = 0; i < 20 && "1".equals(r.opt("up", "")) && !g.isEmpty() && !groups.contains(g); i++) {
			g = value(find(StubServer.rows("areas"), "areaId", g), "pid");
		}
		return g;
	}

	/** A row's col, or with col>table.col2 the col2 of the row of table whose col is the same (chains allowed). */
	private static String value(JSONObject row, String col) {
		String[] j = col.split(">", 2);
		Object v = row == null ? null : row.get(j[0]);
		if (j.length > 1 && v != null) {
			String[] tc = j[1].split("\\.", 2);
			return value(find(StubServer.rows(tc[0]), j[0], String.valueOf(v)), tc[1]);
		}
		return v == null ? "" : String.valueOf(v);
	}

	/** Whether area is the area above or one below it, in the areas table's areaId/pid tree. */
	private static boolean under(String area, String above) {
		for (int i = 0; i < 20 && !area.isEmpty(); i++) {
			if (area.equals(above)) {
				return true;
			}
			area = value(find(StubServer.rows("areas"), "areaId", area), "pid");
		}
		return false;
	}

	private static boolean cond(JSONObject row, String c, String today, Map<String, String> p) {
		String[] kv = c.split("!=|~|=", 2);
		String v = value(row, kv[0]);
		String want = kv.length > 1 ? kv[1] : "";
		if (c.contains("!=")) {
			return !v.equals(want);
		}
		if (c.contains("~") && want.contains("..")) {
			String[] ft = want.split("\\.\\.", 2);
			String from = p.getOrDefault(ft[0], "");
			String to = p.getOrDefault(ft[1], "").isEmpty() ? from : p.get(ft[1]);
			return (from.isEmpty() || v.length() >= from.length() && v.substring(0, from.length()).compareTo(from) >= 0)
					&& (to.isEmpty() || v.length() >= to.length() && v.substring(0, to.length()).compareTo(to) <= 0);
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
		List<String> near = new ArrayList<>(r.pairs("near").keySet());
		double[] at = near.size() == 2 ? new double[] { toDouble(p.get(near.get(0))), toDouble(p.get(near.get(1))) } : null;
		at = at == null || Double.isNaN(at[0] + at[1]) || (at[0] == 0 && at[1] == 0) ? null : at;
		double radius = at == null ? 0 : toDouble(r.opt("km", "5"));
		Map<JSONObject, Double> dist = new java.util.IdentityHashMap<>();
		Map<String, String> ins = r.pairs("in");
		for (Map.Entry<String, String> e : r.pairs("notin").entrySet()) {
			ins.put(e.getKey(), "!" + e.getValue());
		}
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
				ok &= cond(row, c, today, p);
			}
			for (Map.Entry<String, String> u : r.pairs("under").entrySet()) {
				String area = p.getOrDefault(u.getKey(), "");
				ok &= area.isEmpty() || !columns.contains(u.getValue().split(">")[0]) || under(value(row, u.getValue()), area);
			}
			for (Map.Entry<String, String> u : r.pairs("either").entrySet()) {
				String want = p.getOrDefault(u.getKey(), "");
				boolean any = false, has = false;
				for (String col : u.getValue().split("/")) {
					has |= columns.contains(col);
					any |= want.equals(value(row, col));
				}
				ok &= want.isEmpty() || !has || any;
			}
			for (Map.Entry<String, String> in : ins.entrySet()) {
				String[] spec = in.getValue().replaceFirst("^!", "").split("/");
				boolean found = false;
				for (JSONObject o : StubServer.rows(spec[0])) {
					boolean m = String.valueOf(o.get(in.getKey())).equals(String.valueOf(row.get(in.getKey())));
					for (int i = 1; i < spec.length && m; i++) {
						m = cond(o, spec[i], today, p);
					}
					found |= m;
				}
				ok &= found != in.getValue().startsWith("!");
			}
			if (at != null) {
				Map<String, String> cols = r.pairs("near");
				double d = km(at[0], at[1], toDouble(row.getString(cols.get(near.get(0)))), toDouble(row.getString(cols.get(near.get(1)))));
				dist.put(row, d);
				ok &= d <= radius;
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
		if (sort.isEmpty() && at != null) {
			out.sort(Comparator.comparing(dist::get));
		}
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
		row.putAll(r.pairs("set." + p.get(r.opt("case", ""))));
		for (Map.Entry<String, String> e : r.pairs("now").entrySet()) {
			row.put(e.getKey(), new java.text.SimpleDateFormat(e.getValue()).format(new java.util.Date()));
		}
		for (Map.Entry<String, String> e : r.pairs("day").entrySet()) {
			String v = value(row, e.getValue()).replaceAll("\\D", "");
			row.put(e.getKey(), v.substring(0, Math.min(8, v.length())));
		}
		JSONObject user = StubServer.sessionUser(req);
		if (user != null) {
			for (Map.Entry<String, String> e : r.pairs("fromuser").entrySet()) {
				row.put(e.getKey(), user.get(e.getValue()));
			}
		}
	}

	/** copy=table:col:f1,f2=src2,...|...  fills the row's fields from the row of each table whose col equals the row's col. */
	private static void copy(Route r, Store store, JSONObject row) {
		for (String spec : r.opt("copy", "").split("\\|")) {
			copy(spec, store, row);
		}
	}

	private static void copy(String spec, Store store, JSONObject row) {
		if (spec.isEmpty()) {
			return;
		}
		String[] parts = spec.split(":", 3);
		String[] col = parts[1].split("=", 2);
		String v = null;
		for (String c : col[0].split("\\+")) {
			v = v == null ? row.getString(c) : v + "+" + row.getString(c);
		}
		JSONObject src = find(store.table(parts[0]), col[col.length - 1], v);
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
				ok = cond(row, s[i], today, Map.of());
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

	/** log=table:key:col=field,...  a record of the updated row: a new row of table (new key) with each col = the row's field; @col: into the row's list col. */
	private static void log(Route r, Store store, JSONObject row) {
		String[] s = r.opt("log", "").split(":", 3);
		if (s.length < 3) {
			return;
		}
		JSONObject o = new JSONObject(true);
		o.put(s[1], newId());
		for (String f : s[2].split(",")) {
			String[] kv = f.split("=", 2);
			o.put(kv[0], row.get(kv[kv.length - 1]));
		}
		if (s[0].startsWith("@")) {
			((JSONArray) row.computeIfAbsent(s[0].substring(1), k -> new JSONArray())).add(o);
		} else {
			store.table(s[0]).add(o);
		}
	}

	/** Rows whose columns of the comma-separated key all equal the request's values (absent = empty). */
	private static List<JSONObject> keyed(List<JSONObject> table, String key, Map<String, String> p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : table) {
			boolean ok = true;
			for (String k : key.split(",")) {
				ok &= String.valueOf(p.getOrDefault(k, "")).equals(row.get(k) == null ? "" : String.valueOf(row.get(k)));
			}
			if (ok) {
				out.add(row);
			}
		}
		return out;
	}

	/** Great-circle distance in kilometres between two WGS84 positions. */
	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}

	private static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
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
