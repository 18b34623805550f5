/*
 * Ties a session manager to a context, registers two providers with it, and exposes a back step
 * check and a message send through it. The constructor creates the manager and a context binding,
 * finds the hosting activity, and only then adds providers to the manager's registry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;

public final class SessionController {
    public final Activity activity;
    public boolean dismissed;
    public final boolean active;
    public final SessionManager sessionManager;
    public final ContextBinding billingClient;
    public final BackCallback backPressCallback;
    public final Context context;

    public SessionController(Context context) {
        NullChecks.checkParameter(context, "context");
        this.context = context;
        this.sessionManager = new SessionManager(this, new SessionLambda(this, 0));
        this.billingClient = new ContextBinding(context, false);
        // Walks the context chain to find the hosting activity, if any
        Activity activity2 = null;
        // The first Activity in the sequence is used; activity stays null when no Activity is
        // found.
        Iterator iterator = SequenceFactory.generate(context, new MappingLambda(6)).iterator();
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (candidate instanceof Activity) {
                activity2 = (Activity) candidate;
                break;
            }
        }
        this.activity = activity2;
        this.backPressCallback = new BackCallback(this, 1);
        this.active = true;
        // DefaultProvider is added before ActivityProvider and receives the registry it is added
        // to.
        ProviderRegistry registry = this.sessionManager.registry;
        registry.add(new DefaultProvider(registry));
        this.sessionManager.registry.add(new ActivityProvider(this.context));
        // The returned value is discarded; only the creation call runs here.
        LazyFactory.create(new SessionLambda(this, 1));
    }

    /**
     * Returns true only when there is an entry, popping to the current entry's route succeeds and
     * dispatchUpdate also succeeds. dispatchUpdate is skipped when popping fails, and an empty
     * stack returns false without popping.
     */
    public final boolean canConnect() {
        boolean z = false;
        SessionManager sessionManager = this.sessionManager;
        if (!sessionManager.entries.isEmpty()) {
            SessionEntry entry = sessionManager.currentEntry();
            NullChecks.checkValue(entry);
            if (sessionManager.popTo(entry.destination.route, true, false) && sessionManager.dispatchUpdate()) {
                z = true;
            }
        }
        return z;
    }

    public static void sendMessage(SessionController sessionController, String str) {
        // getClass throws NullPointerException on a null controller before send runs.
        sessionController.getClass();
        sessionController.sessionManager.send(str, null);
    }
}
