/*
 * One task type behind four interfaces. Each method casts target to a different type, so an
 * instance works only through the method that matches its target, and any other call fails with
 * ClassCastException. execute reads transport contexts that have events inside a database
 * transaction and passes each to owner.c afterwards, while e forwards the latest image from a
 * reader; kind is read only by h.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

public final class TransportTask implements f45, p87, et2, o83 {
    public final int kind;
    public final Object target;

    public TransportTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply_2(Object request) {
        u88 owner = (u88) this.target;
        return ((vk2) request).d(owner.b);
    }

    @Override
    public void e(p83 reader) {
        m98 control = (m98) this.target;
        // A null image is skipped, and an IllegalStateException while taking it is logged and
        // swallowed, so this callback does not throw it.
        try {
            n83 image = reader.d();
            if (image != null) {
                control.b.i(image);
            }
        } catch (IllegalStateException e) {
            e89.k("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
        }
    }

    @Override
    public Object execute() {
        p78 owner = (p78) this.target;
        SQLiteDatabase database = ((p76) owner.b).a();
        database.beginTransaction();
        Iterable eventBackends;
        try {
            v72 ignored = p76.d0;
            // The join on context_id keeps only contexts with at least one event; p76.m with
            // bx2(14) turns the cursor into a list before the transaction ends.
            eventBackends = (List) p76.m(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    new String[0]), new bx2(14));
            database.setTransactionSuccessful();
        } finally {
            // Runs in finally so a failed query does not leave the transaction open; without
            // setTransactionSuccessful the transaction is rolled back.
            database.endTransaction();
        }
        // Backends reach g0, each with 1 and false, only after the transaction has closed.
        for (b10 backend : (Iterable<b10>) eventBackends) {
            ((pa3) owner.c).g0(backend, 1, false);
        }
        return null;
    }

    @Override
    public void h(wc7 status) {
        switch (this.kind) {
            case 0:
                ((b78) this.target).b.d(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }
}
