/*
 * Holds a mutable option set and an int kind that picks how the set is filled and which wrapper
 * objects it hands out. When defaults are applied, kind 2 marks the options for stream sharing
 * with target class x17, and every other kind marks them for image capture with target class y73.
 * In both cases a preset target class that conflicts is rejected, and a unique target name is
 * generated if none is set. The one-argument constructor starts from a fresh jt4.h() set and
 * applies defaults only for kind 1. The two-argument constructor always applies them.
 */
package unnamed;

import java.util.UUID;

public final class CaptureTargetConfig implements jd2, qu7 {
    public int kind;
    public final jt4 config;

    public CaptureTargetConfig(int kind) {
        // Defaults run only for kind 1. Kinds 0 and 2 built through this constructor keep the
        // fresh option set untouched.
        this(jt4.h(), kind, kind == 1);
    }

    public static CaptureTargetConfig create(q61 context) {
        // Kind 0 gets no defaults. A db listener built from this instance and the context is
        // registered on the context before the instance is returned.
        CaptureTargetConfig config = new CaptureTargetConfig(0);
        db listener = new db(3, config, context);
        context.a(listener);
        return config;
    }

    public sc4 asFlow() {
        return new sc4(i55.d(this.config), 8);
    }

    @Override
    public final ps4 j() {
        // For kind 0, throw null raises a NullPointerException. Kind 1 and every other kind return
        // the option set.
        switch (kind) {
            case 0:
                throw null;
            case 1:
                return this.config;
            default:
                return this.config;
        }
    }

    @Override
    public ru7 k() {
        // Both branches wrap i55.d of the options: kind 1 uses z73, and all other kinds use y17.
        switch (kind) {
            case 1:
                return new z73(i55.d(this.config));
            default:
                return new y17(i55.d(this.config));
        }
    }

    public CaptureTargetConfig(jt4 options, int kind) {
        this(options, kind, true);
    }

    private CaptureTargetConfig(jt4 options, int kind, boolean applyDefaults) {
        this.kind = kind;
        this.config = options;
        if (!applyDefaults) {
            return;
        }
        switch (kind) {
            case 2:
                {
                    Object targetClass = null;
                    try {
                        targetClass = options.e(qc7.D);
                    } catch (IllegalArgumentException e) {
                        // Treated as unset.
                    }
                    Class configuredClass = (Class) targetClass;
                    // A preset target class passes only if it already equals x17; any other class
                    // makes construction fail.
                    if (configuredClass != null && !configuredClass.equals(x17.class)) {
                        throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
                    }
                    this.config.m(ru7.N, tu7.STREAM_SHARING);
                    this.config.m(qc7.D, x17.class);
                    Object targetName = null;
                    try {
                        targetName = this.config.e(qc7.C);
                    } catch (IllegalArgumentException e) {
                        // Treated as unset.
                    }
                    if (targetName == null) {
                        // The default name is x17's canonical name, then "-", then a random UUID,
                        // so two instances get different names.
                        String name = x17.class.getCanonicalName() + "-" + UUID.randomUUID();
                        this.config.m(qc7.C, name);
                    }
                    return;
                }
            // Every kind other than 2, including 0 and 1, gets image-capture defaults with target
            // class y73, by the same steps as kind 2.
            default:
                {
                    Object targetClass = null;
                    try {
                        targetClass = options.e(qc7.D);
                    } catch (IllegalArgumentException e) {
                        // Treated as unset.
                    }
                    Class configuredClass = (Class) targetClass;
                    if (configuredClass != null && !configuredClass.equals(y73.class)) {
                        throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
                    }
                    this.config.m(ru7.N, tu7.IMAGE_CAPTURE);
                    this.config.m(qc7.D, y73.class);
                    Object targetName = null;
                    try {
                        targetName = this.config.e(qc7.C);
                    } catch (IllegalArgumentException e) {
                        // Treated as unset.
                    }
                    if (targetName == null) {
                        String name = y73.class.getCanonicalName() + "-" + UUID.randomUUID();
                        this.config.m(qc7.C, name);
                    }
                    return;
                }
        }
    }
}
