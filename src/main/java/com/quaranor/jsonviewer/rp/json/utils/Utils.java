package com.quaranor.jsonviewer.rp.json.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Utils {

    /**
     * True for the text of a JSON object or array.
     */
    public static boolean isJSONValid(String json) {
        try {
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The same JSON indented by four spaces, a value a line. Text that is not a JSON object or
     * array comes back as it is.
     */
    public static String jsonFormat(String json) {
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject) {
                return ((JSONObject) value).toString(4);
            }
            if (value instanceof JSONArray) {
                return ((JSONArray) value).toString(4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
