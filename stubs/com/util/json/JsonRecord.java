// Stand-in for the JSON record class of an outside utility library: one JSON object whose fields
// are put by name, added to a JSONArray as it is. Unlike JSONObject, put declares no checked
// exception; a value JSON can't hold (a non-finite number) is an IllegalArgumentException.
package com.util.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRecord extends JSONObject {

    @Override
    public JsonRecord put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
