/*
 * Wraps one JSON object with lenient getters, so missing keys give defaults instead of exceptions.
 * Child objects and arrays come back wrapped in the same helper types.
 */
package com.cylania.mapping;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads values out of a JSON object. A missing or null number reads as NaN, or 0 for whole
 * numbers; a missing string or object reads as null.
 */
public class SourceHelper {
    private final JSONObject object;

    public SourceHelper(JSONObject object) {
        this.object = object;
    }

    /**
     * org.json's constructor throws JSONException when the text is not a JSON object.
     */
    public SourceHelper(String json) {
        this(new JSONObject(json));
    }

    public int getInt(String key) {
        // optInt also gives 0 for a value it cannot turn into a number.
        return object.optInt(key);
    }

    public long getLong(String key) {
        return object.optLong(key);
    }

    public double getDouble(String key) {
        // A missing key, a JSON null or a non-numeric value gives NaN rather than 0.
        return object.optDouble(key, Double.NaN);
    }

    public String getString(String key) {
        // Null for a missing key or a JSON null; any other value, such as a number, comes back as
        // its text.
        return object.optString(key, null);
    }

    public SourceHelper getChild(String key) {
        JSONObject child = object.optJSONObject(key);
        return null == child ? null : new SourceHelper(child);
    }

    public SourceArrayHelper getArray(String key) {
        JSONArray array = object.optJSONArray(key);
        // A missing array reads as an empty one, so getArray and getChildren never return null.
        return new SourceArrayHelper(null == array ? new JSONArray() : array);
    }

    /**
     * The children are collected eagerly into a new list, in array order.
     */
    public Iterable<SourceHelper> getChildren(String key) {
        SourceArrayHelper array = getArray(key);
        List<SourceHelper> children = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            children.add(array.getChild(i));
        }
        return children;
    }
}
