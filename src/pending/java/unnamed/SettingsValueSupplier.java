/*
 * One class implementing several interfaces, with kind choosing what a() returns. a() fetches a
 * single value per kind: fk9 entries after zj9.Y.get() for kinds 6 to 13, an hp9 entry for 14 and
 * jn9 entries after fn9.Y.get() for the rest. S delegates to AnalyticsConnectorRegistrar.zza, b
 * builds an object from a type constructor's parameters and a list of arguments, and q accepts any
 * value; these three ignore kind.
 */
package unnamed;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class SettingsValueSupplier implements ch1, oh5, z21, ph8 {
    /**
     * The instances differ only in kind; 5 and 16 both reach the default branch of a().
     */
    public static final SettingsValueSupplier SUPPLIER_5 = new SettingsValueSupplier(5);
    public static final SettingsValueSupplier SUPPLIER_6 = new SettingsValueSupplier(6);
    public static final SettingsValueSupplier SUPPLIER_7 = new SettingsValueSupplier(7);
    public static final SettingsValueSupplier SUPPLIER_8 = new SettingsValueSupplier(8);
    public static final SettingsValueSupplier SUPPLIER_9 = new SettingsValueSupplier(9);
    public static final SettingsValueSupplier SUPPLIER_10 = new SettingsValueSupplier(10);
    public static final SettingsValueSupplier SUPPLIER_11 = new SettingsValueSupplier(11);
    public static final SettingsValueSupplier SUPPLIER_12 = new SettingsValueSupplier(12);
    public static final SettingsValueSupplier SUPPLIER_13 = new SettingsValueSupplier(13);
    public static final SettingsValueSupplier SUPPLIER_14 = new SettingsValueSupplier(14);
    public static final SettingsValueSupplier SUPPLIER_15 = new SettingsValueSupplier(15);
    public static final SettingsValueSupplier SUPPLIER_16 = new SettingsValueSupplier(16);
    public final int kind;

    public SettingsValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object S(vk7 container) {
        return AnalyticsConnectorRegistrar.zza(container);
    }

    @Override
    public Object a() {
        // Each branch first reads xs8.a and a holder, discarding both, then returns one entry's
        // b() result cast to the expected type; a stored value of another type fails here with
        // ClassCastException.
        switch (kind) {
            case 6:
                {
                    List ignored = xs8.a;
                    zj9.Y.get();
                    return (String) fk9.e.b();
                }
            case 7:
                {
                    List ignored = xs8.a;
                    zj9.Y.get();
                    return (String) fk9.n.b();
                }
            case 8:
                {
                    List ignored = xs8.a;
                    zj9.Y.get();
                    return (Long) fk9.S.b();
                }
            case 9:
                {
                    List ignored = xs8.a;
                    zj9.Y.get();
                    return (Long) fk9.y.b();
                }
            case 10:
                {
                    List ignored = xs8.a;
                    zj9.Y.get();
                    // The Long is narrowed to int by a cast, so values outside the int range wrap
                    // instead of failing; for example 4294967297 becomes 1.
                    return (int) ((Long) fk9.o.b()).longValue();
                }
            case 11:
                {
                    List ignored = xs8.a;
                    zj9.Y.get();
                    return (int) ((Long) fk9.s.b()).longValue();
                }
            case 12:
                {
                    List ignored = xs8.a;
                    zj9.Y.get();
                    return (String) fk9.c0.b();
                }
            case 13:
                {
                    List ignored = xs8.a;
                    zj9.Y.get();
                    return (int) ((Long) fk9.X.b()).longValue();
                }
            case 14:
                {
                    List ignored = xs8.a;
                    // This branch reads ep9.Y.X.X instead of calling get(), and takes its value
                    // from hp9.a rather than fk9 or jn9.
                    gp9 ignoredFlags = (gp9) ep9.Y.X.X;
                    return (Boolean) hp9.a.b();
                }
            case 15:
                {
                    List ignored = xs8.a;
                    fn9.Y.get();
                    return (Boolean) jn9.f.b();
                }
            // Reached for kind 5, 16 and any other value not listed.
            default:
                {
                    List ignored = xs8.a;
                    fn9.Y.get();
                    return (Boolean) jn9.d.b();
                }
        }
    }

    public xp7 b(vo7 typeConstructor, List arguments) {
        List parameters = typeConstructor.getParameters();
        op7 lastParameter = (op7) f01.T(parameters);
        // When f01.T of the parameters is null or its h0() is false, parameters and arguments
        // become parallel arrays for va3, so argument i lines up with parameter i.
        if (lastParameter == null || !lastParameter.h0()) {
            return new va3((op7[]) parameters.toArray(new op7[0]), (tp7[]) arguments.toArray(new tp7[0]), false);
        }
        // Substitution keyed by the parameters' type constructors
        Iterable parameterList = typeConstructor.getParameters();
        // Otherwise each parameter's u() value is collected, paired with the arguments through
        // f01.t0, and zh4.n of that goes into rz6 with 1; g01.d's result serves only as the list's
        // initial capacity.
        ArrayList constructors = new ArrayList(g01.d(parameterList, 10));
        for (op7 parameter : (Iterable<op7>) parameterList) {
            constructors.add(parameter.u());
        }
        return new rz6(zh4.n(f01.t0(constructors, arguments)), 1);
    }

    @Override
    public boolean q(Object value) {
        return true;
    }
}
