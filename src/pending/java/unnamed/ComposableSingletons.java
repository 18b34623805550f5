/*
 * Holds four ComposableLambda instances, built once at class load. Each is made from a fixed
 * integer key and a block read from a field of t, with the tracked argument set to false, and
 * every reference reuses the same instance.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {

    public static final ComposableLambda lambdaFirst = ComposableLambdaKt.composableLambdaInstance(-39202156, false, t.z0);

    public static final ComposableLambda lambdaSecond = ComposableLambdaKt.composableLambdaInstance(1582488484, false, t.A0);

    public static final ComposableLambda lambdaThird = ComposableLambdaKt.composableLambdaInstance(414328099, false, t.B0);

    public static final ComposableLambda lambdaFourth = ComposableLambdaKt.composableLambdaInstance(-1514016380, false, t.y0);
}
