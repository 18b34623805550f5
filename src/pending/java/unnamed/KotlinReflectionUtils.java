/*
 * Checks whether a reflected function qualifies as a plain callable and picks one from a list.
 * isCallable applies the rules, and isParameterOfType checks a receiver against the two allowed
 * classes.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class KotlinReflectionUtils {
    public static final ThreadLocal localCache = new ThreadLocal();
    public static final Class primaryType = lp.class;
    public static final Class secondaryType = dp.class;

    public static final ActionRef findFirstCallable(ArrayList arrayList) {
        ActionCallback[] selectors = {new z5(11), new z5(12), new z5(13)};
        // The list goes through ListUtils.h0 with a y11 built from three z5 selectors. The result
        // of ListUtils.T is then cast to ActionRef.
        return (ActionRef) ListUtils.T(ListUtils.h0(arrayList, new y11(selectors, 0)));
    }

    public static final boolean isCallable(ActionRef function) {
        // Operator, infix, inline and abstract functions are rejected outright.
        if (function.isOperator() || function.isInfix() || function.isInline() || function.isAbstract()) {
            return false;
        }
        xq3 receiver = v19.f(function);
        // A function with a receiver qualifies only if the receiver is assignable to dp or lp. A
        // function without a receiver skips this check.
        if (receiver != null && !isParameterOfType(receiver, secondaryType) && !isParameterOfType(receiver, primaryType)) {
            return false;
        }
        Method method = ls9.d(function);
        // When no Java method is found, the function is accepted. A synthetic method, or a static
        // one with no parameters, is rejected.
        return method == null || (!method.isSynthetic() && (!Modifier.isStatic(method.getModifiers()) || !function.getParameters().isEmpty()));
    }

    public static final boolean isParameterOfType(xq3 parameter, Class type) {
        vg3.f(parameter, "parameter");
        vg3.f(type, "type");
        Type javaType = ls9.e(((ar3) parameter).p());
        // Only a plain Class counts. Any other Type, such as a parameterized one, yields false.
        Class cls = javaType instanceof Class ? (Class) javaType : null;
        if (cls != null) {
            return type.isAssignableFrom(cls);
        }
        return false;
    }
}
