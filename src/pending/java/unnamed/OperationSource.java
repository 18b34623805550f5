/*
 * Records who started an operation, as source kind 1 or 2, with optional query parameters and a
 * tagged flag. The constructor rejects tagging for any kind other than 2. USER and SERVER are
 * shared untagged instances with no parameters, and toString prints the kind as User, Server, or
 * "null" for any other value.
 */
package unnamed;

public final class OperationSource {

    public static final OperationSource USER;
    public static final OperationSource SERVER;
    public final int source;
    public final QueryParams queryParams;
    public final boolean tagged;

    static {
        OperationSource user = new OperationSource(1, null, false);
        USER = user;
        OperationSource server = new OperationSource(2, null, false);
        SERVER = server;
    }

    public OperationSource(int sourceKind, QueryParams params, boolean isTagged) {
        source = sourceKind;
        queryParams = params;
        tagged = isTagged;
        // Only server operations may be tagged
        boolean valid;
        // For example, (1, null, true) yields valid false, while (2, params, true) and (1, null,
        // false) yield true.
        if(isTagged && sourceKind != 2)
            valid = false;
        else
            valid = true;
        Preconditions.c(valid);
    }

    public final String toString() {
        String s;
        switch (source) {
            default:
                s = "null";
                break;

            case 2: // '\002'
                s = "Server";
                break;

            case 1: // '\001'
                s = "User";
                break;
        }
        return "OperationSource{source=" + s + ", queryParams=" + queryParams + ", tagged=" + tagged + '}';
    }

}
