/*
 * Transforms field values in three ways: on their own, combined with a second value, or together
 * with a timestamp.
 */
package unnamed;

import com.google.firebase.Timestamp;

public interface ValueTransformer {
    FieldValue transformValue(FieldValue fieldValue);

    FieldValue transformWithValue(FieldValue fieldValue, FieldValue fieldValue2);

    FieldValue transformTimestamp(FieldValue fieldValue, Timestamp timestamp);
}
