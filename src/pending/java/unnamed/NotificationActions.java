/*
 * Keeps a notification's code with its content and delete intents, and picks one of them for an
 * ActionType by that action's numeric code.
 */
package unnamed;

import android.app.PendingIntent;

import java.util.HashMap;

public final class NotificationActions {
    public boolean enabled = false;
    public final int code;
    public final PendingIntent contentIntent;
    public final PendingIntent deleteIntent;

    public NotificationActions(int code, long timestampSeconds,
         long receivedSeconds, PendingIntent contentIntent,
         PendingIntent deleteIntent, PendingIntent replyIntent,
         PendingIntent actionIntent, HashMap extras) {
        this.code = code;
        this.contentIntent = contentIntent;
        this.deleteIntent = deleteIntent;
    }

    /**
     * Action code 0 gives the delete intent and code 1 the content intent. Any other code, or a
     * missing intent, gives null; for example, code 1 with contentIntent null returns null.
     */
    public final PendingIntent getIntentFor(ActionType action) {
        int id = action.code;
        if (id == 0) {
            if (deleteIntent != null) {
                return deleteIntent;
            }
            return null;
        }

        if ((id == 1) && contentIntent != null) {
            return contentIntent;
        }

        return null;
    }
}
