// Stand-in for the Firebase Realtime Database SDK (not served here): reads a JSON file.
package com.google.firebase.database;

/**
 * The data file is named by the system property "firebase.database.file", default
 * "stubs/firebase-database.json", relative to the working directory. It is read anew on each
 * DatabaseReference.addValueEventListener call.
 */
public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {}

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
