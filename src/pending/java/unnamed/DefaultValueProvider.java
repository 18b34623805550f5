/*
 * Overrides d to ignore its arguments and return a new av9(5, true, null) on each call.
 */
package unnamed;

public final class DefaultValueProvider extends ca4 {
    @Override // unnamed.ca4
    public final av9 d(Object obj, String str) {
        return new av9(5, true, null);
    }

    public DefaultValueProvider(String str, lu6 delegate) {
        super(str, delegate);
    }
}
