// Stand-in for the JSON record class of an outside utility library: one JSON object whose fields
// are put by name, added to a JSONArray as it is.
package com.util.json;

import org.json.JSONObject;

public class JsonRecord extends JSONObject {
}
