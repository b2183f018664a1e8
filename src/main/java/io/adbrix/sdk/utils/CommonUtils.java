package io.adbrix.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommonUtils {

    /**
     * The text "null" (as org.json reads a JSON null) becomes null; anything else stays.
     */
    public static String convertNullStringToNull(String value) {
        return "null".equals(value) ? null : value;
    }

    public static Map<String, Object> getMapFromJSONObject(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
