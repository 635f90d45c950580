/*
 * Part of the stand-in for the app's REST server (see StubServer): the server's data, in memory. Tables of JSON
 * objects by name, first filled from the seed files beside this class (seed.json and each part's seed-<part>.json); every command reads and changes
 * them, so what one command changes the next one sees.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataStore {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();

    /** Seed files beside seed.json, one per part of the app, each optional. */
    private static final String[] PART_SEEDS = {"push", "widget", "launchpad", "business", "browser", "jssdk",
            "chat", "settings", "club", "oa"};

    /** A store filled from the seed files. */
    public static DataStore seeded() {
        DataStore store = new DataStore();
        store.load("seed.json", true);
        for (String part : PART_SEEDS) {
            store.load("seed-" + part + ".json", false);
        }
        return store;
    }

    private void load(String file, boolean required) {
        try (InputStream in = DataStore.class.getResourceAsStream(file)) {
            if (in == null) {
                if (required) {
                    throw new IllegalStateException(file + " is not on the class path");
                }
                return;
            }
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                if (!table.getValue().isJsonArray()) {
                    continue; // "_about"
                }
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    table(table.getKey()).add(row.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a table (made empty when new); callers may change the list and its rows. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field equals value (compared as strings), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            JsonElement e = row.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds a row, giving it the next free "id" when it has none; returns the row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonObject r : table(table)) {
                if (r.has("id")) {
                    max = Math.max(max, r.get("id").getAsLong());
                }
            }
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** Removes the row with this id; returns whether there was one. */
    public synchronized boolean remove(String table, long id) {
        JsonObject row = find(table, "id", id);
        return row != null && table(table).remove(row);
    }

    public synchronized void putBlob(String key, byte[] data) {
        blobs.put(key, data);
    }

    public synchronized byte[] getBlob(String key) {
        return blobs.get(key);
    }

    /** A copy of rows as a JSON array, leaving out the given fields (e.g. secrets). */
    public static JsonArray toArray(List<JsonObject> rows, String... without) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(copy(row, without));
        }
        return array;
    }

    public static JsonObject copy(JsonObject row, String... without) {
        JsonObject copy = row.deepCopy();
        for (String field : without) {
            copy.remove(field);
        }
        return copy;
    }
}
