/*
 * Callback that casts its argument to bv6 and hands it to vg3.f with the label
 * "$this$sendHandshakeRecord". It then passes the argument and the stored payload to yj9.f and
 * returns ks7.a. Both type branches run the same steps.
 */
package unnamed;

public final class HandshakeRecordAction implements ws2 {
    public final int type;
    public final lb0 payload;

    public HandshakeRecordAction(lb0 payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override // unnamed.ws2
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                bv6 record = (bv6) obj;
                vg3.f(record, "$this$sendHandshakeRecord");
                yj9.f(record, this.payload);
                return ks7.a;
            default:
                bv6 otherRecord = (bv6) obj;
                vg3.f(otherRecord, "$this$sendHandshakeRecord");
                yj9.f(otherRecord, this.payload);
                return ks7.a;
        }
    }
}
