/*
 * Lets an event object write itself out as a JSONObject.
 */
package io.adbrix.sdk.domain.event;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConvertible {
    JSONObject toJson() throws JSONException;
}
