/*
 * A shared singleton container for local functions, lambdas and similar declarations that have no
 * owning class. Its lookups of owner class, constructors, members and functions all throw a
 * ReflectionException with the same message. getLocalProperty returns null for any index instead
 * of throwing.
 */
package unnamed;

import java.util.Collection;

public final class LocalFunctionReflection extends DeclarationContainer {
    public static final LocalFunctionReflection INSTANCE = new LocalFunctionReflection();

    @Override
    public Class getOwnerClass() {
        throw new ReflectionException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection", 0);
    }

    @Override
    public Collection getConstructors() {
        throw new ReflectionException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection", 0);
    }

    @Override
    public Collection getMembers(Controller2 scope) {
        throw new ReflectionException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection", 0);
    }

    /**
     * The only lookup here that does not throw, so callers must treat a null local property as a
     * normal result.
     */
    @Override
    public LocalProperty getLocalProperty(int index) {
        return null;
    }

    @Override
    public Collection getFunctions(Controller2 name) {
        throw new ReflectionException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection", 0);
    }
}
