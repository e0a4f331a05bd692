/*
 * Stand-in for the app's HTTP API server (test code, JDK + Gson only): the in-memory store.
 * Tables of rows (field name -> value), seeded from the plain data file stubs/seed.json; each row has an "id".
 * The server keeps everything the app posts here, so later lists and details return it.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

final class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Uploaded files by the path the server returned for them. */
    final Map<String, Req.Part> uploads = new LinkedHashMap<>();

    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping()
            .create();

    /** Reads the seed file: a JSON object whose array members are tables (other members are comments). */
    void load(File seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            Map<String, Object> root = GSON.fromJson(reader, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            for (Map.Entry<String, Object> e : root.entrySet()) {
                if (!(e.getValue() instanceof List)) continue;
                List<Map<String, Object>> rows = table(e.getKey());
                for (Object o : (List<?>) e.getValue()) {
                    if (o instanceof Map) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) o);
                        normalise(row);
                        rows.add(row);
                    }
                }
            }
        }
    }

    /** Whole numbers read from JSON stay whole; nested values become strings/lists/maps as they are. */
    private static void normalise(Map<String, Object> row) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) e.setValue(((Double) v).longValue());
        }
    }

    /** A table's rows; tests read them on their own thread while the server writes, so reading never throws. */
    synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    synchronized Collection<String> tableNames() {
        return new ArrayList<>(tables.keySet());
    }

    /** Adds a row, giving it the next id of its table and an add_time (unix seconds) when it has none. */
    synchronized Map<String, Object> insert(String name, Map<String, Object> row) {
        List<Map<String, Object>> rows = table(name);
        if (!row.containsKey("id") || str(row.get("id")).isEmpty()) row.put("id", String.valueOf(nextId(rows)));
        if (!row.containsKey("add_time")) row.put("add_time", String.valueOf(now()));
        rows.add(row);
        return row;
    }

    private static long nextId(List<Map<String, Object>> rows) {
        long max = 0;
        for (Map<String, Object> r : rows) {
            try {
                max = Math.max(max, Long.parseLong(str(r.get("id"))));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not take part in the numbering
            }
        }
        return max + 1;
    }

    synchronized Map<String, Object> find(String table, String field, Object value) {
        String v = str(value);
        if (v.isEmpty()) return null;
        for (Map<String, Object> r : table(table)) {
            if (v.equals(str(r.get(field)))) return r;
        }
        return null;
    }

    synchronized Map<String, Object> byId(String table, Object id) {
        return find(table, "id", id);
    }

    synchronized List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) if (test.test(r)) out.add(r);
        return out;
    }

    synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        String v = str(value);
        return where(table, r -> v.equals(str(r.get(field))));
    }

    synchronized boolean remove(String table, Map<String, Object> row) {
        return table(table).remove(row);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size() || from < 0) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
