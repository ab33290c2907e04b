/*
 * Builds a JSONObject from a raw map, one property per entry, turning keys into strings and
 * Collection values into JSONArrays; any other value is stored as it is.
 */
package com.altevia.hbcollection.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * Turns a collected point into JSON; lists become arrays.
 */
public class MapJsonConverter {

    public static JSONObject toJson(Map map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            Object value = e.getValue();
            // Keys pass through String.valueOf, so a null key becomes "null" and two keys with the
            // same text leave only the later value.
            json.put(String.valueOf(e.getKey()), value instanceof Collection ? new JSONArray((Collection) value) : value);
        }
        return json;
    }
}
