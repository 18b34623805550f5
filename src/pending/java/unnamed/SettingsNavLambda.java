/*
 * Packs several callbacks into one ActionCallback whose behaviour is chosen by caseId, each acting
 * on the shared SessionController. Case 0 recomputes whether the back callback is enabled and
 * notifies its listener. Case 1 checks two dependencies and returns a new ThreadLocalHolder, case
 * 2 sends the "settings" message, and any other id calls canConnect.
 */
package unnamed;

import java.util.Iterator;

public final class SettingsNavLambda implements ActionCallback {

    public final int caseId;

    public final SessionController owner;

    public SettingsNavLambda(SessionController sessionController, int caseId) {
        this.caseId = caseId;
        this.owner = sessionController;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke() {
        int intValue;
        switch (caseId) {
            case 0:
                boolean enabled;
                SessionController sessionController = this.owner;
                ExpandableState expandableState = sessionController.backCallback;
                // Enabled only when backPressEnabled is set and more than one non-dialog entry is
                // on the back stack: home, settings and a dialog count as 2, so it is enabled,
                // while home plus a dialog count as 1.
                if (sessionController.backPressEnabled) {
                    // Count the back stack entries that are not dialogs
                    ListBuilder listBuilder = sessionController.host.backStack;
                    if (listBuilder == null || !listBuilder.isEmpty()) {
                        Iterator it = listBuilder.iterator();
                        intValue = 0;
                        while (true) {
                            if (it.hasNext()) {
                                Object next = it.next();
                                // A count that wraps below zero throws instead of giving a
                                // negative size.
                                if (!(((NavEntry) next).destination instanceof DialogDestination) && (intValue = intValue + 1) < 0) {
                                    CollectionHelper.throwCountOverflow();
                                    throw null;
                                }
                            } else {
                                break;
                            }
                        }
                    } else intValue = 0;
                    enabled = intValue > 1;
                } else {
                    enabled = false;
                }
                // The flag is written before onEnabledChanged runs, so the listener sees the new
                // value; with no listener nothing is notified.
                expandableState.isEnabled = enabled;
                FunctionReferenceBase functionReferenceBase = expandableState.onEnabledChanged;
                if (functionReferenceBase != null) {
                    ((ActionCallback) functionReferenceBase).invoke();
                }
                return Unit.INSTANCE;

            case 1:
                SessionController controller = this.owner;
                ViewUtils.checkNotNullParameter(controller.context, "context");
                ViewUtils.checkNotNullParameter(controller.host.navigatorProvider, "navigatorProvider");
                return new ThreadLocalHolder();

            case 2:
                SessionController.sendMessage(this.owner, "settings");
                return Unit.INSTANCE;

            case 3:
                this.owner.canConnect();
                return Unit.INSTANCE;

            // Unknown ids make the same canConnect call as case 3, and its result is ignored.
            default:
                this.owner.canConnect();
                return Unit.INSTANCE;
        }
    }
}
