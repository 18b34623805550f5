/*
 * Fills an InspectorInfo for window-inset modifiers. Kind 0 names it consumeWindowInsets and
 * stores the insets cast to ConsumableInsets; any other kind names it windowInsetsPadding and
 * stores the insets as they are. Both paths return Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.ui.platform.InspectorInfo;

public final class WindowInsetsInspector extends Lambda implements Function1 {

    public final int kind;
    public final WindowInsets insets;

    public WindowInsetsInspector(WindowInsets windowInsets, int i) {
        super(1);
        kind = i;
        insets = windowInsets;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind)
        {
        default:
            InspectorInfo paddingInfo = (InspectorInfo)obj;
            paddingInfo.setName("windowInsetsPadding");
            paddingInfo.getProperties().set("insets", insets);
            return Unit.INSTANCE;

        case 0: // '\0'
            InspectorInfo info = (InspectorInfo)obj;
            info.setName("consumeWindowInsets");
            // The cast throws ClassCastException if this instance was built with insets that are
            // not ConsumableInsets.
            info.getProperties().set("insets", (ConsumableInsets)insets);
            return Unit.INSTANCE;
        }
    }
}
