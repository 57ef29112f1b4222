// Stand-in for the APM agent's JSONArray wrapper: hands each call on to org.json unchanged.
package com.blueware.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public final class JSONArrayInstrumentation {

    private JSONArrayInstrumentation() {
    }

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
