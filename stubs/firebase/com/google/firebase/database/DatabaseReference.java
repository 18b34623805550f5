// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): a path into its tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes lock the shared database object and return tasks that are already finished,
 * while Firebase completes these tasks later, after its client talks to the server.
 */
public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        String clean = child.replaceAll("^/+|/+$", "");
        return new DatabaseReference(db, path.isEmpty() ? clean : path + "/" + clean);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<DataSnapshot> get() {
        Object node;
        synchronized (db) {
            node = db.root;
            for (String part : path.isEmpty() ? new String[0] : path.split("/")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            }
        }
        return Tasks.forResult(new DataSnapshot(getKey(), node));
    }

    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        synchronized (db) {
            if (path.isEmpty()) {
                db.root.clear();
                if (value instanceof Map) db.root.putAll((Map<String, Object>) value);
                return Tasks.forResult(null);
            }
            String[] parts = path.split("/");
            Map<String, Object> node = db.root;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(parts[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (value == null) node.remove(parts[parts.length - 1]); else node.put(parts[parts.length - 1], value);
        }
        return Tasks.forResult(null);
    }
}
