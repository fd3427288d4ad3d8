/*
 * Server stand-in (not the real back end): the in-memory tables. Each file
 * stubs/server/data/<table>.json is a JSON array of flat objects (one per row, field order kept);
 * the table is named after the file. Uploaded file bytes are kept here too, by their uuid.
 * A value starting with "@today" gets that token replaced by the load day's yyyyMMdd (e.g.
 * "@today0900" is today 09:00), so seed rows meant as "today's" stay so.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	final Map<String, StubServer.Upload> files = new HashMap<>();

	static Store load(File dir) throws IOException {
		Store s = new Store();
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		File[] list = dir.listFiles((d, name) -> name.endsWith(".json"));
		if (list != null) {
			for (File f : list) {
				String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
				JSONArray arr = (JSONArray) JSON.parse(text, Feature.OrderedField);
				List<JSONObject> rows = s.table(f.getName().replaceFirst("\\.json$", ""));
				for (Object o : arr) {
					JSONObject row = (JSONObject) o;
					for (Map.Entry<String, Object> e : row.entrySet()) {
						if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("@today")) {
							e.setValue(today + ((String) e.getValue()).substring(6));
						}
					}
					rows.add(row);
				}
			}
		}
		return s;
	}

	/** The rows of a table; an unknown table starts empty. */
	List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}
}
