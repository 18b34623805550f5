/*
 * Abstract base for codecs that passes 0 to CodecSupport's constructor and defines the constant
 * zeroValue as 0.
 */
package unnamed;

public abstract class BaseCodec extends CodecSupport implements CodecContract {
    public static final int zeroValue = 0;

    protected BaseCodec() {
        super(0);
    }
}
