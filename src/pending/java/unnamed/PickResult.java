/*
 * Immutable result that pairs an optional subchannel and stream tracer factory with a status and a
 * drop flag. The shared e instance and b() both use the w07.e status with no drop, while a()
 * builds a result without a subchannel from a status whose e() is false. equals and hashCode both
 * cover all four fields.
 */
package unnamed;

import java.util.Arrays;

public final class PickResult {
    public static final PickResult e = new PickResult(null, null, w07.e, false);
    public final w79 subchannel;
    public final w07 status;
    public final boolean drop;
    public final hy0 streamTracerFactory;

    public PickResult(w79 subchannel, hy0 streamTracerFactory, w07 status, boolean drop) {
        this.subchannel = subchannel;
        this.streamTracerFactory = streamTracerFactory;
        // status is passed to lq9.i under the label "status" before it is stored; the other fields
        // are stored as given.
        lq9.i(status, "status");
        this.status = status;
        this.drop = drop;
    }

    public static PickResult a(w07 status) {
        // Fails with the given message when status.e() is true, before any object is built.
        lq9.f("error status shouldn't be OK", !status.e());
        return new PickResult(null, null, status, false);
    }

    public static PickResult b(w79 subchannel, a65 streamTracerFactory) {
        lq9.i(subchannel, "subchannel");
        return new PickResult(subchannel, streamTracerFactory, w07.e, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PickResult) {
            PickResult pickResult = (PickResult) obj;
            // drop is compared with ==, and the three references go through kn9.b.
            if (kn9.b(this.subchannel, pickResult.subchannel) && kn9.b(this.status, pickResult.status) && kn9.b(this.streamTracerFactory, pickResult.streamTracerFactory) && this.drop == pickResult.drop) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // drop is boxed so it can sit in the Object array with the other three fields.
        return Arrays.hashCode(new Object[]{this.subchannel, this.status, this.streamTracerFactory, Boolean.valueOf(this.drop)});
    }

    @Override
    public final String toString() {
        // Fields are listed as subchannel, stream tracer factory, status, drop, which differs from
        // the constructor's argument order.
        ok1 helper = ik9.b(this);
        helper.a(this.subchannel, "subchannel");
        helper.a(this.streamTracerFactory, "streamTracerFactory");
        helper.a(this.status, "status");
        helper.c("drop", this.drop);
        return helper.toString();
    }
}
