package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Callback invoked for each target_documents row read; rows whose
 * document is neither retained nor referenced by a mutation are removed.
 *
 * <p>Fields:
 * <ul>
 *   <li>{@code source} -- holds the database and the retention check.</li>
 *   <li>{@code removedCount} -- mutable int counter.</li>
 *   <li>{@code keysToDelete} -- output list of removed keys.</li>
 *   <li>{@code lastKey} -- last key seen.</li>
 * </ul>
 *
 */
public final class DocumentKeyCollector implements ya1 {

    public final u76 source;
    public final int[] removedCount;
    public final ArrayList keysToDelete;
    public final d16[] lastKey;

    public DocumentKeyCollector(u76 source, int[] removedCount,
                         ArrayList keysToDelete, d16[] lastKey) {
        this.source = source;
        this.removedCount = removedCount;
        this.keysToDelete = keysToDelete;
        this.lastKey = lastKey;
    }

    @Override
    public final void accept(Object rowBoxed) {
        Cursor cursor = (Cursor) rowBoxed;
        u76 self = this.source;
        z76 query = (z76) self.Y;

        // Decode the path column and build cz1.
        String encoded = cursor.getString(0);
        // lastKey receives this decoded path for every row, whether or not the row is removed.
        d16 decoded = IteratorBuilder.d(encoded);
        cz1 key = new cz1(decoded);

        // Skip if the key is reported as retained.
        jc5 pinnedCache = (jc5) self.c0;
        // Retained keys are never counted or removed, but they still update lastKey.
        boolean isPinned = pinnedCache.d(key);
        d16 keyPath = key.X;

        if (!isPinned) {
            // Check if there's a matching mutation row.
            String sql = "SELECT 1 FROM document_mutations WHERE path = ?";
            // One query runs per row. Only whether any row exists matters, so moveToFirst is the
            // whole check.
            pa3 stmt = query.u(sql);
            stmt.I(IteratorBuilder.e(keyPath));
            Cursor mutResult = stmt.j0();
            boolean hasMutation;
            // The cursor is closed on both paths. If reading fails, a failure on close is added as
            // suppressed.
            try {
                hasMutation = mutResult.moveToFirst();
            } catch (Throwable t) {
                if (mutResult != null) {
                    try { mutResult.close(); } catch (Throwable s) { t.addSuppressed(s); }
                }
                throw t;
            }
            mutResult.close();

            if (!hasMutation) {
                // Orphaned document -- queue for deletion.
                this.removedCount[0]++;
                // Only the row with target_id 0 is deleted; rows for other targets on the same
                // path stay.
                this.keysToDelete.add(key);
                // Delete the target_documents row.
                query.t("DELETE FROM target_documents WHERE path = ? AND target_id = 0",
                        IteratorBuilder.e(keyPath));
            }
        }

        // Remember the last key seen.
        this.lastKey[0] = decoded;
    }
}
