/*
 * EventData is an immutable record of one tracked event that converts to and from a JSONObject
 * with snake_case keys. toJson writes every field and turns an absent params map or location into
 * JSONObject.NULL, while fromJson reads the same keys back, passing each string through
 * convertNullStringToNull. Location and param parsing failures are only logged and leave those
 * fields null, but a missing scalar or object key makes fromJson throw. The key names in both
 * methods must stay identical for an event to survive a round trip.
 */
package io.adbrix.sdk.domain.event;

import io.adbrix.sdk.component.AbxLog;
import io.adbrix.sdk.utils.CommonUtils;
import io.adbrix.sdk.utils.JsonValueUtils;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static io.adbrix.sdk.utils.CommonUtils.convertNullStringToNull;

public final class EventData implements JsonConvertible {

    public final String lastFirstopenId;
    public final String lastDeeplinkId;
    public final String lastOpenId;
    public final String prevId;
    public final String eventDatetime;

    public final String group;

    public final String eventName;
    public final Map<String, Object> params;
    public final long sessionInterval;
    public final long sessionLength;
    public final String logId;
    public final String sessionId;
    public final Location location;
    public final String userSnapshotId;
    public final JSONObject userProperties;

    /**
     * Unlike the other fields this one has no public accessor and is only written out under the
     * short key "ci".
     */
    private final JSONObject clientInfo;

    public EventData(String lastFirstopenId, String lastDeeplinkId, String lastOpenId, String prevId,
                     String eventDatetime, String group, String eventName, Map<String, Object> params,
                     long sessionInterval, long sessionLength, String logId, String sessionId, Location location,
                     String userSnapshotId, JSONObject userProperties, JSONObject clientInfo) {
        this.lastFirstopenId = lastFirstopenId;
        this.lastDeeplinkId = lastDeeplinkId;
        this.lastOpenId = lastOpenId;
        this.prevId = prevId;
        this.eventDatetime = eventDatetime;
        this.group = group;
        this.eventName = eventName;
        this.params = params;
        this.sessionInterval = sessionInterval;
        this.sessionLength = sessionLength;
        this.logId = logId;
        this.sessionId = sessionId;
        this.location = location;
        this.userSnapshotId = userSnapshotId;
        this.userProperties = userProperties;
        this.clientInfo = clientInfo;
    }

    /**
     * Builds a fresh JSONObject on each call; some ids go through JsonValueUtils.toJsonValue,
     * while the rest are put as they are.
     */
    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("last_firstopen_id", lastFirstopenId);
        jsonObject.put("last_deeplink_id", JsonValueUtils.toJsonValue(lastDeeplinkId));

        jsonObject.put("last_open_id", lastOpenId);
        jsonObject.put("prev_id", JsonValueUtils.toJsonValue(prevId));

        jsonObject.put("event_datetime", eventDatetime);

        jsonObject.put("group", group);

        jsonObject.put("event_name", eventName);

        // Params are copied key by key into a new JSONObject. A null map still writes "param" as
        // JSON null rather than dropping the key, so fromJson's json.get("param") finds the key
        // and simply leaves params null.
        if (params != null) {
            JSONObject paramObject = new JSONObject();
            for (String key : params.keySet()) {
                paramObject.put(key, params.get(key));
            }
            jsonObject.put("param", paramObject);
        } else {
            jsonObject.put("param", JSONObject.NULL);
        }
        jsonObject.put("session_interval", sessionInterval);
        jsonObject.put("session_length", sessionLength);
        jsonObject.put("log_id", logId);
        jsonObject.put("session_id", JsonValueUtils.toJsonValue(sessionId));
        // A location is written only when both the Location and its locationId are non-null; a
        // Location with a null id loses its lat and lng and is written as JSON null.
        if (location != null) {
            JSONObject locationObject = new JSONObject();
            if (location.locationId == null) {
                jsonObject.put("location", JSONObject.NULL);
            } else {
                locationObject.put("lwid", location.locationId);
                locationObject.put("lat", location.latitude);
                locationObject.put("lng", location.longitude);
                jsonObject.put("location", locationObject);
            }
        } else {
            jsonObject.put("location", JSONObject.NULL);
        }

        jsonObject.put("user_snapshot_id", JsonValueUtils.toJsonValue(userSnapshotId));

        // fromJson reads "user_properties" and "ci" with getJSONObject, so a round trip needs both
        // of these objects present and non-null here.
        jsonObject.put("user_properties", userProperties);

        jsonObject.put("ci", clientInfo);

        return jsonObject;
    }


    /**
     * Rebuilds an event from the shape toJson produces, with the optional parts parsed first in
     * their own try blocks.
     */
    public static EventData fromJson(JSONObject json) throws JSONException {
        Location location = null;
        try {
            // json.get throws when the key is absent; the catch logs the stack trace and keeps
            // location null. A JSON null value fails the instanceof check and gives the same
            // result.
            if (json.get("location") instanceof JSONObject) {
                location = new Location(convertNullStringToNull(json.getJSONObject("location").getString("lwid")),
                        json.getJSONObject("location").getDouble("lat"),
                        json.getJSONObject("location").getDouble("lng"));
            }

        } catch (JSONException e) {
            AbxLog.e(Arrays.toString(e.getStackTrace()), true);
        }

        Map<String, Object> params = null;
        try {
            // A missing "param" key or an unreadable param object is logged and leaves params
            // null, and the event is still built.
            if (json.get("param") instanceof JSONObject) {
                params = CommonUtils.getMapFromJSONObject(json.getJSONObject("param"));
            }
        } catch (JSONException e) {
            AbxLog.e(Arrays.toString(e.getStackTrace()), true);
        }

        // Unlike the blocks above, a missing key or a wrong type here throws JSONException
        // straight to the caller. The session values are read as longs with getLong.
        return new EventData(convertNullStringToNull(json.getString("last_firstopen_id")),
                convertNullStringToNull(json.getString("last_deeplink_id")),
                convertNullStringToNull(json.getString("last_open_id")),
                convertNullStringToNull(json.getString("prev_id")),
                convertNullStringToNull(json.getString("event_datetime")),
                convertNullStringToNull(json.getString("group")),
                convertNullStringToNull(json.getString("event_name")),
                params, json.getLong("session_interval"), json.getLong("session_length"),
                convertNullStringToNull(json.getString("log_id")),
                convertNullStringToNull(json.getString("session_id")),
                location,
                convertNullStringToNull(json.getString("user_snapshot_id")),
                json.getJSONObject("user_properties"),
                json.getJSONObject("ci"));
    }

    /**
     * Holds a location id with boxed coordinates; fromJson fills them from getDouble through
     * autoboxing.
     */
    public final static class Location {
        public final String locationId;
        public final Double latitude;
        public final Double longitude;

        public Location(String locationId, Double latitude, Double longitude) {
            this.locationId = locationId;
            this.latitude = latitude;
            this.longitude = longitude;

        }
    }

}
