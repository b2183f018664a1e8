/*
 * Builds an EventData with fixed values, writes it with toJson and reads it back with fromJson,
 * checking that params and the whole JSON survive and that null fields stay null. It also checks
 * that a partial location is dropped with a log line under AbxLog, while a missing user_properties
 * makes fromJson throw.
 */
package io.adbrix.sdk.domain.event;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/** The analytics event record's JSON round trip. */
@RunWith(RobolectricTestRunner.class)
public class EventDataTest {

    /**
     * The id argument fills several positional fields, so passing null nulls all of them at once,
     * which the second test reads back.
     */
    private static EventData event(String id, Map<String, Object> params, EventData.Location location)
            throws JSONException {
        return new EventData("first", id, "open", id, "2026-12-16 10:00:00", "abx", "purchase", params, 30L, 600L,
                "log", id, location, id, new JSONObject().put("vip", 2), new JSONObject().put("os", "android"));
    }

    @Test
    public void roundTripKeepsEveryField() throws JSONException {
        Map<String, Object> params = new HashMap<>();
        params.put("stage", "3");
        params.put("gold", 120);
        EventData event = event("id", params, new EventData.Location("L1", 37.5, 127.0));
        EventData back = EventData.fromJson(event.toJson());
        // The map holds a String and an Integer, so equality shows that both value types survive
        // the trip.
        assertEquals(params, back.params);
        // Both strings come from toJson, so any field lost or altered by fromJson shows up as a
        // difference here.
        assertEquals(event.toJson().toString(), back.toJson().toString());
    }

    @Test
    public void nullsComeBackAndMissingPartsAreLoggedOrThrown() throws JSONException {
        EventData back = EventData.fromJson(event(null, null, null).toJson());
        assertNull(back.lastDeeplinkId);
        assertNull(back.prevId);
        assertNull(back.sessionId);
        assertNull(back.params);
        assertNull(back.location);

        // A location object holding only lwid is not enough: fromJson gives no location and logs
        // instead of throwing.
        JSONObject json = event("id", null, null).toJson().put("location", new JSONObject().put("lwid", "L1"));
        assertNull(EventData.fromJson(json).location);
        assertFalse(ShadowLog.getLogsForTag("AbxLog").isEmpty());

        // Unlike location, user_properties is required; json is reused, so only this key differs
        // from the previous case.
        json.remove("user_properties");
        assertThrows(JSONException.class, () -> EventData.fromJson(json));
    }
}
