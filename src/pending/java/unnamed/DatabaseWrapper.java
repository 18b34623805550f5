/*
 * Wraps either an SQLiteDatabase, an SQLiteProgram or a ResourceHolder behind one Closeable. The
 * type value only steers close; every other method casts the delegate to the class it needs.
 * Database methods therefore apply only to a wrapper built around an SQLiteDatabase, and bind
 * methods only to one built around an SQLiteProgram; any other pairing throws ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

public class DatabaseWrapper implements Closeable {
    /**
     * Shared empty selection-argument array. Since it has no elements, sharing it between queries
     * is harmless.
     */
    public static final String[] noArgs = new String[0];
    public final Closeable delegate;
    public final int type;

    public DatabaseWrapper(Closeable closeable, int i) {
        this.type = i;
        this.delegate = closeable;
    }

    /**
     * Order follows the Android rules: begin, then setTransactionSuccessful2, then
     * endTransaction2. Ending without marking success rolls the transaction back.
     */
    public void beginTransaction2() {
        ((SQLiteDatabase) this.delegate).beginTransaction();
    }

    /**
     * Android bind indices start at 1, not 0.
     */
    public void bindBlob2(int i, byte[] bArr) {
        ((SQLiteProgram) this.delegate).bindBlob(i, bArr);
    }

    @Override
    public final void close() {
        // 0 closes the delegate as a database and 1 as a compiled program. Any other value treats
        // it as a ResourceHolder.
        switch (this.type) {
            case 0:
                ((SQLiteDatabase) this.delegate).close();
                return;
            case 1:
                ((SQLiteProgram) this.delegate).close();
                return;
            default:
                ((ResourceHolder) this.delegate).close();
                return;
        }
    }

    public void bindLong2(int i, long j) {
        ((SQLiteProgram) this.delegate).bindLong(i, j);
    }

    public void bindNull2(int i) {
        ((SQLiteProgram) this.delegate).bindNull(i);
    }

    public void bindString2(int i, String str) {
        ((SQLiteProgram) this.delegate).bindString(i, str);
    }

    public void endTransaction2() {
        ((SQLiteDatabase) this.delegate).endTransaction();
    }

    public void execSql(String str) {
        ((SQLiteDatabase) this.delegate).execSQL(str);
    }

    public Cursor rawQuery(InspectableElement inspectableElement) {
        // The SQL text comes from the element's getInspectorName. The adapter wraps the element as
        // the cursor factory, the selection arguments are empty and the edit table is null.
        return ((SQLiteDatabase) this.delegate).rawQueryWithFactory(new CursorFactoryAdapter(inspectableElement), inspectableElement.getInspectorName(), noArgs, (String) null);
    }

    public Cursor query(String query) {
        // Wraps plain SQL in a SimpleQuery and then runs it through rawQuery.
        return rawQuery(new SimpleQuery(query, 2, false));
    }

    public void setTransactionSuccessful2() {
        ((SQLiteDatabase) this.delegate).setTransactionSuccessful();
    }
}
