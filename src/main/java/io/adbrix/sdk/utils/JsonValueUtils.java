package io.adbrix.sdk.utils;

import org.json.JSONObject;

public class JsonValueUtils {

    /**
     * null becomes JSONObject.NULL, so the key is written as a JSON null instead of being dropped.
     */
    public static Object toJsonValue(Object value) {
        return value == null ? JSONObject.NULL : value;
    }
}
