// Stands in for one table of the API server's database: rows (JSON objects as the app sends and reads them)
// by id, in insertion order, kept in memory.
package localserver.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Table {

    private final Object lock;
    private final Map<String, JsonObject> rows = new LinkedHashMap<>();

    Table(Object lock) {
        this.lock = lock;
    }

    public JsonObject get(String id) {
        synchronized (lock) {
            return rows.get(id);
        }
    }

    public void put(String id, JsonObject row) {
        synchronized (lock) {
            rows.put(id, row);
        }
    }

    public JsonObject remove(String id) {
        synchronized (lock) {
            return rows.remove(id);
        }
    }

    public List<JsonObject> all() {
        synchronized (lock) {
            return new ArrayList<>(rows.values());
        }
    }

    public List<JsonObject> where(Predicate<JsonObject> test) {
        synchronized (lock) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : rows.values()) {
                if (test.test(row)) {
                    found.add(row);
                }
            }
            return found;
        }
    }
}
