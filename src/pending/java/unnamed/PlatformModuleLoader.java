/*
 * Callable whose result depends on kind: kind 0 reads PlatformRuntime.INSTANCE, which makes the
 * JVM initialize that class, and returns null; any other kind builds a platform object named
 * internal.platform.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PlatformModuleLoader implements Callable {

    public static final PlatformModuleLoader PLATFORM_MODULE = new PlatformModuleLoader(1);
    public static final PlatformModuleLoader RUNTIME_PROBE = new PlatformModuleLoader(0);

    public final int kind;

    public PlatformModuleLoader(int i) {
        this.kind = i;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                PlatformHandle platformHandle = PlatformRuntime.INSTANCE;
                return null;
            default:
                PlatformObject platformObject = new StubFunction("internal.platform", 4);
                // Kind 3 makes getVersion return the number 0.0 when called; the container has
                // kind 4, so calling it returns undefined.
                StubFunction stubFunction = new StubFunction("getVersion", 3);
                platformObject.members.put("getVersion", stubFunction);
                return platformObject;
        }
    }
}
