/*
 * Wraps an array that already sits in its parent, so every object it adds shows up in the parent's
 * text.
 */
package com.cylania.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a JSON array inside its parent.
 */
public class JsonArrayBuilder {
    private final JSONArray array;

    JsonArrayBuilder(JSONArray array) {
        this.array = array;
    }

    public JsonObjectBuilder addNestedObject() {
        JSONObject object = new JSONObject();
        // The empty object is appended before its builder is returned, so later puts through that
        // builder fill the element in place.
        array.put(object);
        return new JsonObjectBuilder(object);
    }
}
