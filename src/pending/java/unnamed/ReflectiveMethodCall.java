/*
 * Invokes a reflected method after the base class checks the argument array. The first element is
 * used as the receiver and the remaining elements as the call's parameters.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public final class ReflectiveMethodCall extends CallableBase {
    public ReflectiveMethodCall(Method method, List list) {
        super(method, list);
    }

    @Override
    public final Object call(Object[] objArr) throws IllegalAccessException, InvocationTargetException {
        vg3.f(objArr, "args");
        checkArguments(objArr);
        Object obj = objArr[0];
        // For a one-element array such as {target} the method gets an empty parameter array. For
        // {target, a, b} it gets {a, b}.
        Object[] objArrCopyOfRange = objArr.length <= 1 ? new Object[0] : ArrayHelper.copyOfRange(objArr, 1, objArr.length);
        Object[] objArrCopyOf = Arrays.copyOf(objArrCopyOfRange, objArrCopyOfRange.length);
        return this.method.invoke(obj, objArrCopyOf);
    }
}
