/*
 * Continuation frame for a suspending call to gk9.c that keeps a byte buffer and request
 * parameters across suspension. On resumption it stores the result, sets the sign bit of label and
 * calls gk9.c again with itself.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class DecodeContinuation extends Continuation2 {
    public ByteBuffer buffer;
    public ImageRequestParams client;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return gk9.c(null, null, this);
    }

    public DecodeContinuation(uc1 continuation) {
        super(continuation);
    }
}
