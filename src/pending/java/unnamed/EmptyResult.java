/*
 * Always answers a request with ResultCode.EMPTY. All instances compare equal and share the
 * class's hash code.
 */
package unnamed;

public final class EmptyResult extends BaseFilter {

    @Override
    public final ResultCode createResult(RequestContext request) {
        return ResultCode.EMPTY;
    }

    public final boolean equals(Object obj) {
        return obj instanceof EmptyResult;
    }

    public final int hashCode() {
        return EmptyResult.class.hashCode();
    }
}
