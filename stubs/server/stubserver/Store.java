/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * The server's records, kept in memory: the seed file (stubs/server/seed.json) is one JSON
 * object whose members are tables (arrays of row objects). Saves change these rows, so they
 * show in later reads until the server stops.
 * Every operation runs while holding this object's lock (see SoapEndpoint), so the methods
 * here need no locking of their own.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Store {

	/** Writes the JSON answers; keeps '=', '<', '&' as they are and writes nulls. */
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private final JsonObject data;

	private Store(JsonObject data) {
		this.data = data;
	}

	public static Store load(File seedFile) throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(seedFile), "UTF-8");
		try {
			JsonObject data = GSON.fromJson(reader, JsonObject.class);
			if (data == null) {
				throw new IOException("empty seed file " + seedFile);
			}
			return new Store(data);
		} finally {
			reader.close();
		}
	}

	/**
	 * The rows of a table, live: a save adds to or removes from this array. An absent table is
	 * created empty.
	 */
	public JsonArray table(String name) {
		JsonElement table = data.get(name);
		if (table == null || !table.isJsonArray()) {
			table = new JsonArray();
			data.add(name, table);
		}
		return table.getAsJsonArray();
	}

	/** The rows whose column has the given value (compared as text). */
	public List<JsonObject> select(String tableName, String column, Object value) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		String wanted = String.valueOf(value);
		for (JsonElement row : table(tableName)) {
			JsonObject object = row.getAsJsonObject();
			if (str(object, column).equals(wanted)) {
				rows.add(object);
			}
		}
		return rows;
	}

	/** The first row whose column has the given value, or null. */
	public JsonObject find(String tableName, String column, Object value) {
		List<JsonObject> rows = select(tableName, column, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** One more than the column's highest value in the table, or the first id for an empty table. */
	public int nextId(String tableName, String column, int first) {
		int next = first;
		for (JsonElement row : table(tableName)) {
			next = Math.max(next, num(row.getAsJsonObject(), column) + 1);
		}
		return next;
	}

	/** A column's value as text; "" when it is absent or null. */
	public static String str(JsonObject row, String column) {
		JsonElement value = row.get(column);
		if (value == null || value.isJsonNull()) {
			return "";
		}
		return value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}

	/** A column's value as a number; 0 when it is absent, null or blank. */
	public static int num(JsonObject row, String column) {
		String value = str(row, column).trim();
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	/** A column's value as a decimal number; 0 when it is absent, null or blank. */
	public static double dbl(JsonObject row, String column) {
		String value = str(row, column).trim();
		return value.length() == 0 ? 0 : Double.parseDouble(value);
	}

	public static boolean bool(JsonObject row, String column) {
		JsonElement value = row.get(column);
		return value != null && value.isJsonPrimitive() && value.getAsBoolean();
	}

	/** True when the column holds an array that contains the value (compared as text). */
	public static boolean listContains(JsonObject row, String column, Object value) {
		JsonElement list = row.get(column);
		if (list == null || !list.isJsonArray()) {
			return false;
		}
		for (JsonElement item : list.getAsJsonArray()) {
			if (item.isJsonPrimitive() && item.getAsString().equals(String.valueOf(value))) {
				return true;
			}
		}
		return false;
	}

	/** Copies the named columns of a row that are present into another object. */
	public static void copy(JsonObject from, JsonObject to, String... columns) {
		for (String column : columns) {
			if (from.has(column)) {
				to.add(column, from.get(column).deepCopy());
			}
		}
	}

	/** The named columns of each row that are present, as an array of new objects. */
	public static JsonArray copyRows(List<JsonObject> rows, String... columns) {
		JsonArray copies = new JsonArray();
		for (JsonObject row : rows) {
			JsonObject copy = new JsonObject();
			copy(row, copy, columns);
			copies.add(copy);
		}
		return copies;
	}

	/** Sorts the rows by a numeric id column, highest first. */
	public static void sortDescending(List<JsonObject> rows, final String idColumn) {
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return num(b, idColumn) - num(a, idColumn);
			}
		});
	}
}
