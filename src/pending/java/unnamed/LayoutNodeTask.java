/*
 * A no-argument task whose invoke runs one of several unrelated actions, chosen by caseId and
 * applied to the stored target and source objects. The branches cover a fallback lookup, single
 * delegated calls, a semantics walk over a node chain, a multi-pass reset and update of child
 * layout fields, and two ways of opening preference storage. Nothing is shared between calls
 * except the three final fields, so the caller must pair each caseId with matching object types.
 * Most branches return ks7.a.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.collection.MutableVector;

import java.util.List;

public final class LayoutNodeTask extends sx3 implements ts2 {
    public final int caseId;
    public final Object target;
    public final Object source;

    /**
     * super(0) is passed to sx3. caseId fixes which cast invoke applies to target and source.
     */
    public LayoutNodeTask(int i, Object obj, Object obj2) {
        super(0);
        this.caseId = i;
        this.target = obj;
        this.source = obj2;
    }

    @Override // unnamed.ts2
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                // target may be null. The provider's result wins when non-null; otherwise the
                // coordinator is used, but only if g() is true; otherwise the result is null.
                ts2 provider = (ts2) this.target;
                bu5 result = provider != null ? (bu5) provider.invoke() : null;
                if (result != null) {
                    return result;
                }
                xz4 coordinator = (xz4) this.source;
                if (!coordinator.g()) {
                    coordinator = null;
                }
                if (coordinator != null) {
                    return ds9.a(0L, py8.c(coordinator.Z));
                }
                return null;
            case 1:
                ((ii0) this.target).Z.invoke((ji0) this.source);
                return ks7.a;
            case 2:
                ((hv5) this.target).X = ((lp2) this.source).p0();
                return ks7.a;
            case 3:
                ((n13) this.target).d((pp4) this.source);
                return ks7.a;
            case 4:
                lb9.d((ue1) this.target, null, null, new yw6((wg) this.source, null, 19), 3);
                return ks7.a;
            case 5:
                // The semantics walk starts at nodeLink.f, follows getParent$ui_release, and
                // visits only nodes whose kind set has mask 8.
                xy nodeLink = ((oy3) this.target).C0;
                hv5 ref = (hv5) this.source;
                // When the aggregate child kind set of nodeLink.g lacks mask 8, the whole walk is
                // skipped.
                if ((((pp4) nodeLink.g).getAggregateChildKindSet$ui_release() & 8) != 0) {
                    for (pp4 node = (mb7) nodeLink.f; node != null; node = node.getParent$ui_release()) {
                        if ((node.getKindSet$ui_release() & 8) != 0) {
                            pp4 current = node;
                            // The stack is created lazily, on the first branch point with more
                            // than one matching child.
                            MutableVector pending = null;
                            while (current != null) {
                                if (current instanceof yk6) {
                                    yk6 semanticsNode = (yk6) current;
                                    // Clearing descendants replaces ref.X with a fresh vk6,
                                    // dropping any config built so far. The merge step casts ref.X
                                    // to vk6, so ref.X must already hold one.
                                    if (semanticsNode.getShouldClearDescendantSemantics()) {
                                        vk6 config = new vk6();
                                        ref.X = config;
                                        config.b0 = true;
                                    }
                                    if (semanticsNode.getShouldMergeDescendantSemantics()) {
                                        ((vk6) ref.X).Z = true;
                                    }
                                    semanticsNode.applySemantics((il6) ref.X);
                                } else if ((current.getKindSet$ui_release() & 8) != 0 && (current instanceof qr1)) {
                                    // Trace with children A (mask 8 set), B (unset) and C (set): A
                                    // becomes current; B is skipped; C makes i equal 2, so A and
                                    // then C go onto pending and current becomes null.
                                    pp4 child = ((qr1) current).Y;
                                    int i = 0;
                                    while (child != null) {
                                        if ((child.getKindSet$ui_release() & 8) != 0) {
                                            i++;
                                            if (i == 1) {
                                                current = child;
                                            } else {
                                                if (pending == null) {
                                                    pending = new MutableVector<>(new pp4[16], 0);
                                                }
                                                if (current != null) {
                                                    pending.add(current);
                                                    current = null;
                                                }
                                                pending.add(child);
                                            }
                                        }
                                        child = child.getChild$ui_release();
                                    }
                                    // A single matching child is visited directly without touching the stack
                                    if (i == 1) {
                                        continue;
                                    }
                                }
                                // The next node comes from bt9.b(pending); the loop ends when that
                                // returns null.
                                current = bt9.b(pending);
                            }
                        }
                    }
                }
                return ks7.a;
            case 6:
                ic4 delegate = (ic4) this.target;
                // Pass one: resets h, copies each child's g0 into f0, sets g0 to
                // Integer.MAX_VALUE, and turns InLayoutBlock into NotUsed. g0 must hold MAX_VALUE
                // before y0().b() runs, so the later check can spot values it left unchanged.
                sy3 layoutDelegate = delegate.d0;
                layoutDelegate.h = 0;
                MutableVector resetChildren = layoutDelegate.a.v();
                int resetCount = resetChildren.getSize();
                Object[] resetContent = resetChildren.content;
                for (int index = 0; index < resetCount; index++) {
                    ic4 child = ((oy3) resetContent[index]).D0.q;
                    vg3.c(child);
                    child.f0 = child.g0;
                    child.g0 = Integer.MAX_VALUE;
                    if (child.h0 == my3.InLayoutBlock) {
                        child.h0 = my3.NotUsed;
                    }
                }
                oy3 layoutNode = layoutDelegate.a;
                oy3 sameNode = layoutDelegate.a;
                MutableVector clearChildren = layoutNode.v();
                int clearCount = clearChildren.getSize();
                Object[] clearContent = clearChildren.content;
                // Pass two clears q0.d on every child before the call below.
                for (int index = 0; index < clearCount; index++) {
                    ic4 child = ((oy3) clearContent[index]).D0.q;
                    vg3.c(child);
                    child.q0.d = false;
                }
                // When lookahead is present, its i0 flag is copied to each child's lookahead
                // before the call and reset to false afterwards.
                bc4 lookahead = delegate.e().O0;
                if (lookahead != null) {
                    boolean flag = lookahead.i0;
                    List lookaheadList = sameNode.k();
                    int lookaheadSize = lookaheadList.size();
                    for (int index = 0; index < lookaheadSize; index++) {
                        bc4 childLookahead = ((xz4) ((oy3) lookaheadList.get(index)).C0.e).O0();
                        if (childLookahead != null) {
                            childLookahead.i0 = flag;
                        }
                    }
                }
                ((dc4) this.source).y0().b();
                if (delegate.e().O0 != null) {
                    List restoreList = sameNode.k();
                    int restoreSize = restoreList.size();
                    for (int index = 0; index < restoreSize; index++) {
                        bc4 childLookahead = ((xz4) ((oy3) restoreList.get(index)).C0.e).O0();
                        if (childLookahead != null) {
                            childLookahead.i0 = false;
                        }
                    }
                }
                MutableVector placedChildren = sameNode.v();
                int placedCount = placedChildren.getSize();
                Object[] placedContent = placedChildren.content;
                for (int index = 0; index < placedCount; index++) {
                    ic4 child = ((oy3) placedContent[index]).D0.q;
                    vg3.c(child);
                    int previousOrder = child.f0;
                    int order = child.g0;
                    // The test reduces to previous != order and order == MAX_VALUE. Example: f0 =
                    // 2 and g0 still MAX_VALUE after the call leads to q0(true).
                    if (!(previousOrder == order || order != Integer.MAX_VALUE)) {
                        child.q0(true);
                    }
                }
                // Last pass copies each child's q0.d into q0.e, after the call has had a chance to
                // set d.
                MutableVector copyChildren = sameNode.v();
                int copyCount = copyChildren.getSize();
                Object[] copyContent = copyChildren.content;
                for (int index = 0; index < copyCount; index++) {
                    ic4 child = ((oy3) copyContent[index]).D0.q;
                    vg3.c(child);
                    py3 lines = child.q0;
                    lines.e = lines.d;
                }
                return ks7.a;
            case 7:
                Context context = (Context) this.target;
                vg3.e(context, "applicationContext");
                String name = ((sh5) this.source).a;
                vg3.f(name, "name");
                // File name is the name plus ".preferences_pb"; for example "settings" becomes
                // "settings.preferences_pb".
                return rs9.b(context, name.concat(".preferences_pb"));
            default:
                // Every caseId above 7 lands here; mode 0 is Context.MODE_PRIVATE, and source must
                // be the preferences name.
                SharedPreferences sharedPreferences = ((Context) this.target).getSharedPreferences((String) this.source, 0);
                vg3.e(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                return sharedPreferences;
        }
    }
}
