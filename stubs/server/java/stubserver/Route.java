/*
 * Server stand-in (not the real back end): one row of stubs/server/routes.tsv.
 * Columns, tab-separated: path, operation, table, options. Options are "name=value" pairs
 * separated by ";" (see Ops for the names each operation reads). Lines starting with "#" and
 * empty lines are skipped; the header line starts with "path".
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class Route {
	String path;
	String op;
	String table;
	final Map<String, String> options = new LinkedHashMap<>();

	static Map<String, Route> load(File file) throws IOException {
		Map<String, Route> routes = new LinkedHashMap<>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#") || line.startsWith("path\t")) {
				continue;
			}
			String[] cols = line.split("\t", -1);
			Route r = new Route();
			r.path = cols[0].trim();
			r.op = cols.length > 1 ? cols[1].trim() : "";
			r.table = cols.length > 2 ? cols[2].trim() : "";
			if (cols.length > 3) {
				for (String opt : cols[3].split(";")) {
					String[] kv = opt.split("=", 2);
					if (!kv[0].trim().isEmpty()) {
						r.options.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
					}
				}
			}
			if (routes.put(r.path, r) != null) {
				System.err.println("server stand-in: route listed twice: " + r.path);
			}
		}
		return routes;
	}

	String opt(String name, String dflt) {
		String v = options.get(name);
		return v == null ? dflt : v;
	}

	/** A comma-separated option as a set (empty when absent). */
	Set<String> list(String name) {
		Set<String> set = new LinkedHashSet<>();
		for (String s : Arrays.asList(opt(name, "").split(","))) {
			if (!s.trim().isEmpty()) {
				set.add(s.trim());
			}
		}
		return set;
	}

	/** A comma-separated option of "a:b" pairs as a map (empty when absent). */
	Map<String, String> pairs(String name) {
		Map<String, String> map = new LinkedHashMap<>();
		for (String s : list(name)) {
			String[] kv = s.split(":", 2);
			map.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
		}
		return map;
	}
}
