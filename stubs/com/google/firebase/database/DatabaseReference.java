// Stand-in for the Firebase Realtime Database SDK (not served here): a path in the tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** The reference at path below this one; "a/b" walks two levels. */
    public DatabaseReference child(String path) {
        return new DatabaseReference(this.path.isEmpty() ? path : this.path + "/" + path);
    }

    /**
     * Reads the data file now, then posts to the main looper either onDataChange with this node
     * or, if the file can't be read or parsed, onCancelled. Only this one answer is given.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        String file = System.getProperty("firebase.database.file", "stubs/firebase-database.json");
        try {
            byte[] bytes = Files.readAllBytes(new File(file).toPath());
            String json = new String(bytes, StandardCharsets.UTF_8);
            snapshot = new DataSnapshot(new JSONObject(json)).child(path);
        } catch (Exception e) {
            error = new DatabaseError("Can't read " + file + ": " + e);
        }
        final DataSnapshot s = snapshot;
        final DatabaseError err = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (err != null) {
                listener.onCancelled(err);
            } else {
                listener.onDataChange(s);
            }
        });
        return listener;
    }
}
