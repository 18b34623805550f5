/*
 * Holds a Firebase app and a Firestore settings object and builds the Firestore client the first
 * time it is needed.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public final class LazyFirestore {
    public final FirebaseAppHolder app;
    public final FirestoreSettings settings;
    public FirestoreClient firestoreInstance = null;

    public LazyFirestore(FirebaseAppHolder firebaseAppHolder) {
        this.app = firebaseAppHolder;
        // The settings object is created here, before any client exists, and is passed to the
        // client when it is built.
        this.settings = new FirestoreSettings();
    }

    /**
     * Synchronized so that concurrent callers create at most one client; once the field is set,
     * later calls return at once.
     */
    public final synchronized void ensureFirestore() {
        if (this.firestoreInstance != null) {
            return;
        }

        FirebaseAppHolder app = this.app;
        FirestoreSettings settings = this.settings;

        this.firestoreInstance = FirebaseFirestore.d(app.context, settings);
    }
}
