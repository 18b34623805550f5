/*
 * A two-argument composable lambda that redraws one of two cards with arguments captured when it
 * was built, chosen by caseId. Case 0 draws a QR card from a String content and a KeyInfo payload.
 * Case 1 draws a key card from a Modifier2 content and a ValueFunction payload. The content and
 * payload fields are typed Object so both cases can share them, and each handler casts them back
 * to the types its constructor accepted.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeLambda3 implements TwoArgFunction {

    public final int caseId;
    public final boolean isVisible;
    public final String title;
    public final boolean isActive;
    public final Object content;
    public final Object payload;
    public final ActionCallback action1;
    public final ActionCallback action2;
    public final ActionCallback action3;
    public final ActionCallback action4;
    /**
     * Change flags captured at creation. Each invoke sets bit 0 on them and normalizes them with
     * updateChangedFlags before redrawing.
     */
    public final int changed;

    /**
     * Builds case 0. It takes isActive before title, the reverse of the case-1 constructor.
     */
    public ComposeLambda3(boolean isVisible, boolean isActive, String title, String content, KeyInfo payload, ActionCallback action1, ActionCallback action2,
            ActionCallback action3, ActionCallback action4, int changed) {
        this.caseId = 0;
        this.isVisible = isVisible;
        this.isActive = isActive;
        this.title = title;
        this.content = content;
        this.payload = payload;
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
        this.action4 = action4;
        this.changed = changed;
    }

    /**
     * Builds case 1. content and payload must be the Modifier2 and ValueFunction that
     * handleInvoke1 casts them to.
     */
    public ComposeLambda3(boolean isVisible, String title, boolean isActive, Modifier2 content, ValueFunction payload, ActionCallback action1, ActionCallback action2, ActionCallback action3,
            ActionCallback action4, int changed) {
        this.caseId = 1;
        this.isVisible = isVisible;
        this.title = title;
        this.isActive = isActive;
        this.content = content;
        this.payload = payload;
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
        this.action4 = action4;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Any caseId other than 0 runs the case-1 handler.
        switch (this.caseId) {
            case 0: {
                return handleInvoke0((Composer) p1, ((Integer) p2).intValue());
            }
            default: {
                return handleInvoke1((Composer) p1, ((Integer) p2).intValue());
            }
        }
    }

    /**
     * When caseId is 0, the fields came from the first constructor, so these casts match. Reusing
     * the instance with mismatched fields would throw ClassCastException.
     */
    private final Object handleInvoke0(Composer composer, Object integer) {
        String text = (String)this.content;
        KeyInfo keyInfo = (KeyInfo)this.payload;
        ((Integer)integer).intValue();
        // For example, changed 6 becomes 7 after the OR, and that value then goes through
        // updateChangedFlags.
        int updateChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PresetsQrCard.render(this.isVisible, this.isActive, this.title, text, keyInfo, this.action1, this.action2, this.action3, this.action4, ((Composer)composer), updateChanged);
        return UnitValue.INSTANCE;
    }

    /**
     * Mirrors handleInvoke0 for the key card, casting the fields back to a modifier and a value
     * callback.
     */
    private final Object handleInvoke1(Composer composer, Object integer) {
        Modifier2 modifier = (Modifier2)this.content;
        ValueFunction onValue = (ValueFunction)this.payload;
        ((Integer)integer).intValue();
        int updateChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PresetsKeyCard.render(this.isVisible, this.title, this.isActive, modifier, onValue, this.action1, this.action2, this.action3, this.action4, ((Composer)composer), updateChanged);
        return UnitValue.INSTANCE;
    }
}
