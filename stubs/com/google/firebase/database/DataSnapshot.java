// Stand-in for the Firebase Realtime Database SDK (not served here): a node's data.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The node at path below this one ("a/b" walks two levels); a missing node holds null. */
    public DataSnapshot child(String path) {
        DataSnapshot node = this;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                JSONObject obj = node.value instanceof JSONObject ? (JSONObject) node.value : null;
                node = new DataSnapshot(obj == null ? null : obj.opt(part));
            }
        }
        return node;
    }

    /**
     * This node's value, or null for a missing node. As String a string gives itself and a number
     * or boolean its text; otherwise the value must already be of the given type (a JSON object
     * or array is org.json's JSONObject / JSONArray).
     */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class && !(value instanceof JSONObject || value instanceof JSONArray)) {
            return type.cast(String.valueOf(value));
        }
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        throw new IllegalStateException("Can't convert " + value.getClass().getName()
                + " to " + type.getName());
    }
}
