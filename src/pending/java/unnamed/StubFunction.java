/*
 * Platform object whose call ignores context and arguments and returns a fixed result by kind:
 * undefined for 0 and unlisted kinds, itself for 1 and 2, and 0.0 for 3.
 */
package unnamed;

import java.util.List;

public final class StubFunction extends PlatformObject {

    public final int kind;

    public StubFunction(String name, int i) {
        super(name);
        this.kind = i;
    }

    @Override
    public final ScriptValue call(ExecutionContext context, List args) {
        switch (this.kind) {
            case 0:
                return ScriptValue.UNDEFINED_VALUE;
            case 1:
            case 2:
                return this;
            case 3:
                return new NumberValue(0.0d);
            default:
                return ScriptValue.UNDEFINED_VALUE;
        }
    }
}
