/*
 * Wraps a JSON array and hands out each element wrapped as a SourceHelper.
 */
package com.cylania.mapping;

import org.json.JSONArray;

/**
 * Reads the objects of a JSON array.
 */
public class SourceArrayHelper {
    private final JSONArray array;

    SourceArrayHelper(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public SourceHelper getChild(int index) {
        // getJSONObject throws JSONException when the index is out of range or the element is not
        // an object.
        return new SourceHelper(array.getJSONObject(index));
    }
}
