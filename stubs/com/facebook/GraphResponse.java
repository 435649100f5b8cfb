// Stand-in for com.facebook.GraphResponse (Facebook SDK, not available here).
// Every response here is empty: there is no Facebook to answer a request.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    public JSONObject getJSONObject() {
        return null;
    }

    @Override
    public String toString() {
        return "GraphResponse{no Facebook here, no JSON}";
    }
}
