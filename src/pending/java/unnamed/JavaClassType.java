/*
 * Wraps a raw Class as a reflected classifier type: getReflectType returns that class itself, and
 * getAnnotations always returns EmptyElements.INSTANCE.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

public final class JavaClassType extends ReflectedType implements ClassifierTypeElement {
    public final Class rawClass;

    public JavaClassType(Class rawClass) {
        this.rawClass = rawClass;
    }

    @Override
    public final Type getReflectType() {
        return this.rawClass;
    }

    @Override
    public final Collection getAnnotations() {
        return EmptyElements.INSTANCE;
    }
}
