/*
 * Builds a Typeface from a single font family object by calling Typeface's
 * createFromFamiliesWithDefault through reflection. That method is found with getDeclaredMethod
 * and made accessible before use.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FontFamilyTypefaceCreator extends ReflectiveTypefaceCompat {
    @Override
    public final Method getCreateFromFamiliesMethod(Class cls) throws NoSuchMethodException {
        Class[] clsArr = new Class[4];
        // The first parameter type is the array class of cls, obtained by creating a one-element
        // array and taking its class.
        clsArr[0] = Array.newInstance(cls, 1).getClass();
        clsArr[1] = String.class;
        Class cls2 = Integer.TYPE;
        clsArr[2] = cls2;
        clsArr[3] = cls2;
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    @Override
    public final Typeface createTypeface(Object obj) {
        Integer valueOf = -1;
        try {
            Object familyArray = Array.newInstance((Class<?>) fontFamilyClass, 1);
            Array.set(familyArray, 0, obj);
            // The family goes into a one-element array, with "sans-serif" as the string argument
            // and -1 for both int arguments. Reflection failures are rethrown as RuntimeException.
            return (Typeface) createFromFamiliesMethod.invoke(null, new Object[]{familyArray, "sans-serif", valueOf, valueOf});
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
