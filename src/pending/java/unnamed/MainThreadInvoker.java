/*
 * A Function1 whose action depends on mode. Mode 0 runs the given Function0 at once when already
 * on the main thread, or otherwise posts it through the owner's main-looper Handler. Any other
 * mode marks the owner finished.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadInvoker extends Lambda implements Function1 {

    public final int mode;
    public final MainThreadDispatcher owner;

    public MainThreadInvoker(MainThreadDispatcher dispatcher, int i) {
        super(1);
        this.mode = i;
        this.owner = dispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                Function0 function0 = (Function0) obj;
                if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    function0.invoke();
                } else {
                    MainThreadDispatcher dispatcher = owner;
                    Handler handler = dispatcher.mainHandler;
                    // The Handler is created on the first off-main call and cached on the owner,
                    // so later calls reuse it.
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                        dispatcher.mainHandler = handler;
                    }
                    handler.post(new b7(function0, 5));
                }
                return Unit.INSTANCE;
            default:
                owner.finished = true;
                return Unit.INSTANCE;
        }
    }
}
