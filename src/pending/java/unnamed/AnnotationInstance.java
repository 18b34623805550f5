/*
 * Wraps one reflected Annotation and turns its attribute values into typed argument objects by
 * calling each declared method of its annotation type. Equality and hashing use the identity of
 * the wrapped annotation, not its contents.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class AnnotationInstance extends JavaElement {
    public final Annotation annotation;

    public AnnotationInstance(Annotation annotation) {
        ViewUtils.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    public final ArrayList getArguments() {
        try {
            Annotation annotation = this.annotation;
            // The declared methods of an annotation type are its attributes; reflection gives them
            // in no set order, so the list order is not stable across runs.
            Method[] declaredMethods = ClassUtils.javaClass(ClassUtils.annotationClass(annotation)).getDeclaredMethods();
            ViewUtils.checkNotNullWithMessage(declaredMethods, "getDeclaredMethods(...)");
            // Sized to the method count, so there is one entry per attribute.
            ArrayList list = new ArrayList(declaredMethods.length);
            int length = declaredMethods.length;
            int i = 0;
            while (i < length) {
                Method method = declaredMethods[i];
                // Each attribute is read with no arguments; any reflection failure lands in the
                // catch below and is rethrown as is.
                Object invoke = method.invoke(annotation, new Object[0]);
                ViewUtils.checkNotNullWithMessage(invoke, "invoke(...)");
                Controller2 create = Controller2.create(method.getName());
                Class<?> cls = invoke.getClass();
                List list2 = ArgumentTypes.EMPTY;
                // Enum is tested by class assignability, so enum constants with their own bodies
                // also match. Only reference arrays are Object[]; an int[] value falls through to
                // ConstantArgument.
                if (Enum.class.isAssignableFrom(cls)) {
                    list.add(new EnumArgument(create, (Enum) invoke));
                } else if (invoke instanceof Annotation) {
                    list.add(new AnnotationArgument(create, (Annotation) invoke));
                } else if (invoke instanceof Object[]) {
                    list.add(new ArrayArgument(create, (Object[]) invoke));
                } else if (invoke instanceof Class) {
                    list.add(new ClassArgument(create, (Class) invoke));
                } else {
                    list.add(new ConstantArgument(create, invoke));
                }
                i++;
            }
            return list;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        Annotation annotation = this.annotation;
        if (obj instanceof AnnotationInstance) {
            // Two distinct annotation objects with equal attributes are still unequal here, which
            // matches the identity hash below.
            return annotation == ((AnnotationInstance) obj).annotation;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.annotation);
    }

    @Override
    public final String toString() {
        return AnnotationInstance.class.getName() + ": " + this.annotation;
    }

    // Rethrows checked reflection exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
