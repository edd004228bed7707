/*
 * Writes keyed values straight into one org.json object, and every put returns this for chaining.
 * Nested arrays are attached when they are created and are then filled through their own builders.
 */
package com.cylania.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

import tasty.common.util.NumberUtil;

/**
 * Builds a JSON object. toString() gives its JSON text.
 */
public class JsonObjectBuilder {
    private final JSONObject object;

    JsonObjectBuilder(JSONObject object) {
        this.object = object;
    }

    /**
     * A NaN or infinite number is written as null.
     */
    public JsonObjectBuilder put(String key, double value) {
        object.put(key, NumberUtil.isReal(value) ? value : JSONObject.NULL);
        return this;
    }

    public JsonObjectBuilder put(String key, String value) {
        // org.json's put with a null value removes the key, so null is written as JSONObject.NULL
        // to keep the key with a JSON null.
        object.put(key, null == value ? JSONObject.NULL : value);
        return this;
    }

    /**
     * Written as ISO-8601 text in UTC.
     */
    public JsonObjectBuilder put(String key, Date value) {
        // Instant.toString gives ISO-8601 text ending in Z; a null date goes through the string
        // overload and becomes a JSON null.
        return put(key, null == value ? null : value.toInstant().toString());
    }

    public JsonArrayBuilder createNestedArray(String key) {
        JSONArray array = new JSONArray();
        object.put(key, array);
        return new JsonArrayBuilder(array);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
