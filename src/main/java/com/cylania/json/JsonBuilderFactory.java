/*
 * Each call starts a new empty object, so the builders it returns share nothing.
 */
package com.cylania.json;

import org.json.JSONObject;

/**
 * Makes builders of JSON text.
 */
public class JsonBuilderFactory {
    public JsonObjectBuilder createObject() {
        return new JsonObjectBuilder(new JSONObject());
    }
}
