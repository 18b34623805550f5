/*
 * Renders one row of a lazy app list. It takes the InstalledApp at the given index and lays out an
 * icon, a weighted label and a check control inside a single row node, then wires the control's
 * changes to a remembered handler. Icons come from the PackageManager, with a drawable from the
 * app's resources as a fallback that is cached in the composition. While highlighting is on, a
 * package whose key is in highlightedPackages gets a different text color and a disabled control.
 * The checked state is read from a shared map, keyed by package name, held in checkedState.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;

import com.sybeto.vpn.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * invoke receives the item scope, the index, the composer and the change flags, in that order.
 */
public final class AppListItemContent implements kt2 {

    /**
     * invoke reads the element at the index argument, so the index must be in range or get throws.
     */
    public final List items;

    public final boolean highlightEnabled;

    /**
     * Holds keys compared against zk1.k of the package name, not the raw name; it is consulted
     * only when highlightEnabled is true.
     */
    public final Set highlightedPackages;

    /**
     * Handed to AppCheckedChangeHandler together with checkedState and the row's app; a different
     * instance forces a new handler.
     */
    public final ws2 onItemClick;

    /**
     * Used only to load the fallback drawable.
     */
    public final Context context;

    public final PackageManager packageManager;

    /**
     * Holds a Map from package name to Boolean; a package missing from the map renders as
     * unchecked.
     */
    public final MutableState checkedState;


    public AppListItemContent(List list, boolean z, Set set, ws2 function1, Context context, PackageManager packageManager, MutableState mutableState) {

        this.items = list;
        this.highlightEnabled = z;
        this.highlightedPackages = set;
        this.onItemClick = function1;
        this.context = context;
        this.packageManager = packageManager;
        this.checkedState = mutableState;
    }

    @Override
    public final Object invoke(Object itemScopeArg, Object indexArg, Object composerArg, Object changedArg) {
        lz3 itemScope = (lz3) itemScopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        int dirty;
        // Bits 2 and 4 carry the item scope's change status. When both are clear the caller didn't
        // know it, so the composer is asked: 4 means changed, 2 means the same.
        if ((changedFlags & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }

        // Bits 16 and 32 do the same for the index: 32 means changed, 16 means the same.
        if ((changedFlags & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }

        // The body is skipped only when dirty & 147 equals 146, which means bits 2, 16 and 128 are
        // set and bit 1 is clear. Example: changedFlags 0 with both arguments unchanged gives
        // dirty 18, and 18 & 147 = 18, so the body still runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }

            // The cast fails if the list holds anything other than InstalledApp.
            InstalledApp installedApp = (InstalledApp) items.get(index);
            composer.startReplaceGroup(-1179792728);
            r60 verticalAlignment = m03.j0;
            np4 modifierCompanion = np4.X;
            qp4 rowModifier = androidx.compose.foundation.layout.c.c(modifierCompanion, 1.0F);
            // The same spacing value feeds both the padding call and the gap call after the icon.
            float spacing = 8;
            qp4 paddedModifier = androidx.compose.foundation.layout.a.j(rowModifier, spacing, 4);
            p66 rowMeasurePolicy = o66.a(qq.a, verticalAlignment, composer, 48);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            qp4 modifier = rq9.f(composer, paddedModifier);
            vc nodeFactory = e51.b;
            // Emitting a node needs an applier, and invalidApplier throws when none is attached.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }

            composer.startReusableNode();
            // A new node is created on first insertion. On recomposition the existing node is
            // reused, and the setters below update only what changed.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }

            Composer nodeComposer = Updater.constructor_impl(composer);
            Updater.set_impl_2(nodeComposer, rowMeasurePolicy, e51.e);
            Updater.set_impl_2(nodeComposer, currentCompositionLocalMap, e51.d);
            qg setCompositeKeyHash = e51.f;
            // The key hash is written only on insert or when it differs from the value remembered
            // in the node composer.
            if (nodeComposer.getInserting() || !vg3.a(nodeComposer.rememberedValue(), compositeKeyHash)) {
                zk0.s(compositeKeyHash, nodeComposer, compositeKeyHash, setCompositeKeyHash);
            }

            Updater.set_impl_2(nodeComposer, modifier, e51.c);

            // Fallback icon, used when the app's own icon can't be loaded.
            Object fallbackIcon = composer.rememberedValue();
            // Remembered slots are read in a fixed order: fallback icon, then app icon, then click
            // handler. Each rememberedValue call moves to the next slot, so adding or reordering
            // these reads shifts which cached value each one gets.
            if (fallbackIcon == Composer.Companion.getEmpty()) {
                try {
                    Drawable drawableTile = context.getDrawable(R.drawable.ic_statusbar);
                    if (drawableTile instanceof BitmapDrawable) {
                        Bitmap bitmapTile = ((BitmapDrawable) drawableTile).getBitmap();
                        md androidImageBitmap = new md(bitmapTile);
                        fallbackIcon = new h70(androidImageBitmap);
                    }
                    else if (drawableTile != null) {
                        int width = drawableTile.getIntrinsicWidth();
                        // createBitmap rejects zero or negative sizes, and a drawable without an
                        // intrinsic size reports -1. Each dimension is therefore clamped to at
                        // least 1; for example, -1 by -1 becomes a 1 by 1 bitmap.
                        if (width < 1) {
                            width = 1;
                        }

                        int height = drawableTile.getIntrinsicHeight();
                        if (height < 1) {
                            height = 1;
                        }

                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // Setting the bounds to the bitmap size makes draw fill the whole canvas.
                        drawableTile.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawableTile.draw(canvas);
                        md androidImageBitmap = new md(bitmap);
                        fallbackIcon = new h70(androidImageBitmap);
                    }
                    else {
                        // A null drawable, like any exception in the catch below, falls back to a
                        // p01 built from l01.g.
                        fallbackIcon = new p01(l01.g);
                    }
                }
                catch (Exception exception) {
                    fallbackIcon = new p01(l01.g);
                }

                // Stored once, so later recompositions of this item reuse it without touching
                // resources again.
                composer.updateRememberedValue(fallbackIcon);
            }

            // Starts as the fallback, so a failed lookup below still leaves an icon to show.
            s85 appIcon = (s85) fallbackIcon;
            String packageName = installedApp.packageName;
            String highlightKey = installedApp.packageName;
            boolean packageChanged = composer.changed(packageName);
            Object rememberedIcon = composer.rememberedValue();
            // The icon reloads on first composition or when the package name differs from the last
            // one. changed() also records the new name, which is why it is called on every pass.
            if (packageChanged || rememberedIcon == Composer.Companion.getEmpty()) {
                try {
                    Drawable drawable = packageManager.getApplicationIcon(packageName);
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        md androidImageBitmap = new md(bitmap);
                        appIcon = new h70(androidImageBitmap);
                    }
                    else {
                        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        md androidImageBitmap = new md(bitmap);
                        appIcon = new h70(androidImageBitmap);
                    }
                }
                catch (Exception unused) {
                }

                // Any lookup failure, such as an unknown package, is swallowed, and the fallback
                // icon is stored in this slot instead.
                composer.updateRememberedValue(appIcon);
                rememberedIcon = appIcon;
            }

            kw8.b((s85) rememberedIcon, installedApp.label, androidx.compose.foundation.layout.c.i(modifierCompanion, 40), null, null, 0.0F, composer, 384, 120);
            zg8.a(androidx.compose.foundation.layout.c.m(modifierCompanion, spacing), composer, 6);
            String label = installedApp.label;
            jh7 textStyle = d89.d(composer).f;
            float weight = 1.0F;
            // The weight is the constant 1, so this check never fails; the element is built with
            // fill set to true.
            if (!(weight > 0.0)) {
                ob3.a("invalid weight; must be greater than zero");
            }

            LayoutWeightElement weightElement = new LayoutWeightElement(weight, true);
            Set packages = highlightedPackages;
            boolean enabled = highlightEnabled;
            long textColor;
            // A row counts as highlighted when highlighting is on and its transformed key is in
            // the set. Each color branch sits in its own replace group, so switching between them
            // doesn't misalign composition slots.
            if (enabled && packages.contains(zk1.k(highlightKey))) {
                composer.startReplaceGroup(-1935401733);
                textColor = d89.b(composer).y;
                composer.endReplaceGroup();
            }
            else {
                composer.startReplaceGroup(-1935287684);
                textColor = d89.b(composer).i;
                composer.endReplaceGroup();
            }

            og7.b(label, weightElement, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 131064);
            MutableState state = checkedState;
            Boolean checkedValue = (Boolean) ((Map) state.getValue()).get(packageName);
            // A key missing from the map yields false.
            boolean checked = checkedValue != null ? checkedValue.booleanValue() : false;
            // The control is disabled exactly for highlighted rows, the complement of the color
            // condition above.
            boolean toggleEnabled = !enabled || !packages.contains(zk1.k(highlightKey));
            boolean appChanged = composer.changed(installedApp);
            ws2 clickHandler = onItemClick;
            // The non-short-circuit | makes both changed() calls run and record their values every
            // time.
            boolean callbackChanged = appChanged | composer.changed(clickHandler);
            Object callback = composer.rememberedValue();
            // The handler is rebuilt when the app or onItemClick changes, so it never holds an
            // outdated app or callback.
            if (callbackChanged || callback == Composer.Companion.getEmpty()) {
                callback = new AppCheckedChangeHandler(clickHandler, state, installedApp);
                composer.updateRememberedValue(callback);
            }

            zt0.a(checked, (ws2) callback, null, toggleEnabled, null, composer, 0);
            // Closes the row node and then the item's replace group, the reverse of the order they
            // were opened in.
            composer.endNode();
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        }
        else {
            // Nothing changed, so the previously composed row is kept.
            composer.skipToGroupEnd();
        }
        return ks7.a;
    }
}
