/*
 * A callback that places every stored item at offset (0,0) on the Placement passed to invoke, in
 * list order. It returns UnitValue.INSTANCE. The list is kept by reference, so items added to it
 * later are placed too.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemsInvoker implements ActionCallback {

    public final ArrayList items;

    /**
     * Only 0 selects the placeRtl branch; every other value uses placeAt.
     */
    public final int kind;

    public ItemsInvoker(ArrayList arrayList, int i) {
        this.kind = i;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
            {
                // obj must be a Placement and every list element a DrawItem, otherwise the cast
                // throws ClassCastException.
                Placement drawPlacement = (Placement) obj;
                ArrayList arrayList = this.items;
                // The size is read once, so the loop covers the items present when invoke starts.
                int size = arrayList.size();
                for (int i = 0; i < size; i = i + 1) {
                    DrawItem drawItem = (DrawItem) arrayList.get(i);
                    Placement.placeRtl(drawPlacement, drawItem, 0, 0);
                }
                return UnitValue.INSTANCE;
            }
            default:
            {
                Placement drawPlacement = (Placement) obj;
                ArrayList arrayList = this.items;
                int size = arrayList.size();
                for (int i = 0; i < size; i = i + 1) {
                    DrawItem drawItem = (DrawItem) arrayList.get(i);
                    Placement.placeAt(drawPlacement, drawItem, 0, 0);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
