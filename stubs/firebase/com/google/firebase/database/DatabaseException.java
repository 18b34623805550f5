// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): its conversion error.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
