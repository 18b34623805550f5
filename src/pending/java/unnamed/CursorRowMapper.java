/*
 * Maps cursor rows to objects, using a mode fixed at construction and a stored name. In apply,
 * mode 4 reads five typed columns into an sc0; every other mode reads a timestamp and a blob into
 * an iv4. A null cursor gives null in every mode. a() throws cl3 carrying the name, whatever the
 * mode.
 */
package unnamed;

import android.database.Cursor;

import com.google.firebase.Timestamp;

public final class CursorRowMapper implements z15, et2 {
    public final int mode;
    public final String name;

    @Override // unnamed.z15
    public Object a() {
        switch (this.mode) {
            case 0:
                throw new cl3(this.name);
            case 1:
                throw new cl3(this.name);
            case 2:
                throw new cl3(this.name);
            default:
                throw new cl3(this.name);
        }
    }

    @Override // unnamed.et2
    public Object apply(Object obj) {
        switch (this.mode) {
            case 4:
                Cursor cursor = (Cursor) obj;
                if (cursor == null) {
                    return null;
                }
                // Column layout: 0 int, 1 seconds and 2 nanoseconds for the Timestamp, 3 int, 4
                // long.
                return new sc0(this.name, cursor.getInt(0), new tw6(new Timestamp(cursor.getLong(1), cursor.getInt(2))), cursor.getInt(3), cursor.getLong(4));
            default:
                Cursor queryCursor = (Cursor) obj;
                if (queryCursor == null) {
                    return null;
                }
                try {
                    xc0 query = xc0.A(queryCursor.getBlob(2));
                    // Columns 0–1 give the timestamp and column 2 the blob passed to xc0.A. The
                    // second yc0 argument is 1 when w() equals wc0.FIRST and 2 otherwise.
                    return new iv4(this.name, new yc0(jc5.m(query.x(), query.y()), query.w().equals(wc0.FIRST) ? 1 : 2), new tw6(new Timestamp(queryCursor.getLong(0), queryCursor.getInt(1))));
                } catch (gh3 e) {
                    o89.g("NamedQuery failed to parse: %s", e);
                    throw null;
                }
        }
    }

    /**
     * Always mode 5, so apply takes the blob branch; serializer is not stored.
     */
    public CursorRowMapper(jc5 serializer, String str) {
        this.mode = 5;
        this.name = str;
    }

    public CursorRowMapper(String str, int i) {
        this.mode = i;
        this.name = str;
    }
}
