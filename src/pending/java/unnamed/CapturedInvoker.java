/*
 * A callback whose kind picks one of two actions. Kind 0 passes the target and the argument to a
 * composer helper. Any other kind treats the argument as an index into a LabelProvider and builds
 * a label from it.
 */
package unnamed;

import androidx.compose.runtime.ComposerImpl;

public final class CapturedInvoker implements ActionCallback {
    public final int kind;
    public final Object target;

    public CapturedInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ComposerImpl.c(this.target, obj);
            default:
                // The argument must be an Integer and the target a LabelProvider or the casts
                // throw; the result reads "name: ELEMENT".
                int index = ((Integer) obj).intValue();
                LabelProvider provider = (LabelProvider) this.target;
                return provider.elementName(index) + ": " + provider.elementAt(index).name();
        }
    }
}
