/*
 * Returns, as a boxed float, the largest weight among the owner's items. Kind 0 reads
 * node.mainWeight() and any other kind reads node.secondary.weight(). Both branches scan the list
 * once, keep the first item that holds the greatest weight, and return 0.0F for an empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class MaxWeightSupplier implements ActionCallback {
    public final int kind;
    public final ItemContainer owner;

    public MaxWeightSupplier(ItemContainer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ArrayList arrayList = (ArrayList) this.owner.items;
                Object best;
                if (arrayList.isEmpty()) {
                    best = null;
                } else {
                    best = arrayList.get(0);
                    float b = ((WeightedItem) best).node.mainWeight();
                    int lastIndex = CollectionHelper.lastIndex(arrayList);
                    for (int i = 1; i <= lastIndex; i++) {
                        Object next = arrayList.get(i);
                        float b2 = ((WeightedItem) next).node.mainWeight();
                        // Float.compare ranks NaN above every other value and -0.0 below 0.0, so a
                        // NaN weight wins. Only a strictly greater weight replaces the current
                        // best, so for weights 2, 5, 5 the second item is kept.
                        if (Float.compare(b, b2) < 0) {
                            best = next;
                            b = b2;
                        }
                    }
                }
                WeightedItem item = (WeightedItem) best;
                // With no items the result is 0.0F, the same value a real weight of zero would
                // give.
                return item != null ? item.node.mainWeight() : 0.0F;
            }
            default: {
                ArrayList arrayList2 = (ArrayList) this.owner.items;
                Object best;
                if (arrayList2.isEmpty()) {
                    best = null;
                } else {
                    best = arrayList2.get(0);
                    float c = ((WeightedItem) best).node.secondary.weight();
                    int lastIndex = CollectionHelper.lastIndex(arrayList2);
                    for (int i = 1; i <= lastIndex; i++) {
                        Object next = arrayList2.get(i);
                        float c2 = ((WeightedItem) next).node.secondary.weight();
                        // This uses the same selection rule as kind 0, applied to the secondary
                        // weight.
                        if (Float.compare(c, c2) < 0) {
                            best = next;
                            c = c2;
                        }
                    }
                }
                WeightedItem item2 = (WeightedItem) best;
                return item2 != null ? item2.node.secondary.weight() : 0.0F;
            }
        }
    }
}
