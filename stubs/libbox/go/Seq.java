// Stand-in for the gomobile runtime of the libbox engine (go.Seq), which no registry serves:
// it keeps the application context that the engine's Go side would be handed.
package go;

import android.content.Context;

public abstract class Seq {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
