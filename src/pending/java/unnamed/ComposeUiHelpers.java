/*
 * Holds two Compose UI helpers: a composable that decodes and draws a background bitmap, and a
 * function that flattens a list of LocaleSource values into one. The composable picks a TV or
 * regular drawable once and decodes it with settings chosen by PerformanceProfile. It caches the
 * bitmap per Context, and on devices that are not low-end it makes the image a Haze source using
 * the HazeState from the composition. mergeLocaleList drops empty entries, splices in the children
 * of CompositeLocale entries and returns the smallest wrapper for the result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.sybeto.vpn.R;
import com.sybeto.vpn.utils.FileLogger;

import dev.chrisbanes.haze.HazeSourceElement;

import java.util.Iterator;
import java.util.List;

public abstract class ComposeUiHelpers {
    /**
     * Draws the background using baseModifier; i carries change flags from the caller. Remembered
     * values are read back by position, so the sequence of remember slots below must stay the same
     * on every run.
     */
    public static final void optimizedBackgroundImage(Modifier2 baseModifier, Composer composer, int i) {
        Composer composer2;
        Composer composer3 = composer.startRestartGroup(1928190951);
        int i2;
        // If the caller did not already report the modifier's state in bits 1–2 of i, it is
        // compared here and 4 (changed) or 2 (unchanged) is or-ed in. Bits 4–5 get the same
        // treatment for a constant true value.
        if ((i & 6) == 0) {
            i2 = (composer3.changed(baseModifier) ? 4 : 2) | i;
        } else {
            i2 = i;
        }

        if ((i & 48) == 0) {
            i2 |= composer3.changed(true) ? 32 : 16;
        }

        // (i2 & 19) == 18 means the modifier is reported unchanged and bit 0 is clear;
        // shouldExecute may then skip the body and keep the previous output.
        if (composer3.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1928190951, i2, -1, "com.sybeto.vpn.ui.component.OptimizedBackgroundImage (OptimizedBackgroundImage.kt:23)");
            }

            CompositionLocal localContext = AndroidCompositionLocals_androidKt.getLocalContext();
            Context context = (Context) composer3.consume(localContext);

            Object rememberedValue = composer3.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The drawable is chosen only on first composition, so a later DeviceKind change has
            // no effect while this call stays in the composition.
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = DeviceKind.isTelevision() ? R.drawable.img_bg_tv : R.drawable.img_bg;
                composer3.updateRememberedValue(rememberedValue);
            }
            int intValue = ((Number) rememberedValue).intValue();

            boolean changed = composer3.changed(context);
            Object rememberedValue2 = composer3.rememberedValue();
            if (changed || rememberedValue2 == companion.getEmpty()) {
                // Low-end devices decode a downsampled bitmap with a smaller pixel format
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Example: a 1920×1080 image at ARGB_8888 takes 8,294,400 bytes. On a low-end
                    // device inSampleSize 2 halves each side and RGB_565 uses 2 bytes per pixel,
                    // giving 960×540×2 = 1,036,800 bytes.
                    options.inSampleSize = !PerformanceProfile.isLowEnd() ? 1 : 2;
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    options.inPreferredConfig = PerformanceProfile.isLowEnd() ? Bitmap.Config.RGB_565 : config;
                    rememberedValue2 = BitmapFactory.decodeResource(context.getResources(), intValue, options);
                } catch (Exception e) {
                    FileLogger.INSTANCE.e("OPTIMIZE_IMAGE", e);
                    // A failed decode is cached as null, so nothing is drawn and decoding is not
                    // retried until the Context changes.
                    rememberedValue2 = null;
                }
                composer3.updateRememberedValue(rememberedValue2);
            }
            Bitmap bitmap = (Bitmap) rememberedValue2;

            boolean changed2 = composer3.changedInstance(bitmap);
            Object rememberedValue3 = composer3.rememberedValue();
            if (changed2 || rememberedValue3 == Composer.Companion.getEmpty()) {
                rememberedValue3 = new LambdaDispatcher(bitmap, 19);
                composer3.updateRememberedValue(rememberedValue3);
            }

            // DisposableEffect is keyed on the bitmap, so a new bitmap instance disposes the old
            // effect and starts one built from the freshly remembered factory.
            EffectsKt.DisposableEffect(bitmap, (ValueFunction) rememberedValue3, composer3, 0);

            // Separate replace-group keys keep the slot layouts of the null and non-null branches
            // apart; with a null bitmap the group is empty and nothing is drawn.
            if (bitmap == null) {
                composer3.startReplaceGroup(1845287721);
            } else {
                composer3.startReplaceGroup(1845287722);
                BitmapPainter bitmapPainter = new BitmapPainter(bitmap);
                // Only devices that are not low-end read the HazeState and wrap the image in a
                // HazeSourceElement; low-end devices attach no Haze source.
                if (!PerformanceProfile.isLowEnd()) {
                    composer3.startReplaceGroup(-74229343);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1381946465, 6, -1, "com.sybeto.vpn.ui.theme.AppBlur.<get-state> (Blur.kt:15)");
                    }
                    CompositionLocal providableCompositionLocal = HazeLocals.LocalHazeState;
                    HazeState hazeState = (HazeState) composer3.consume(providableCompositionLocal);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }

                    // Throws if the composition supplies a null HazeState.
                    Intrinsics.checkNotNullParameter(hazeState, "state");
                    composer3.endReplaceGroup();


                    HazeSourceElement hazeSourceElement = new HazeSourceElement(hazeState);

                    composer2 = composer3;
                    ImageComposable.render(bitmapPainter, (String) null, baseModifier.then(hazeSourceElement), composer2, 24624, 232);
                } else {
                    composer3.startReplaceGroup(-74135165);
                    composer3.endReplaceGroup();

                    Modifier2 modifier = ModifierCompanion.INSTANCE;

                    composer2 = composer3;
                    ImageComposable.render(bitmapPainter, (String) null, baseModifier.then(modifier), composer2, 24624, 232);
                }
            }
            composer3.endReplaceGroup();


            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer3.skipToGroupEnd();
        }
        // When the composer returns a restart scope, the stored ModifierUpdate lets it rerun this
        // function alone with the same modifier and flags.
        ScopeUpdateScope endRestartGroup = composer3.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ModifierUpdate(baseModifier, i, 1));
        }
    }

    /**
     * Flattens one level: the children of a CompositeLocale are copied in as they are, and EMPTY
     * entries are dropped. Example: [EMPTY, A, Composite(B, C)] gives [A, B, C], which becomes a
     * new CompositeLocale named debugName; [EMPTY, A] returns A itself and [EMPTY] returns EMPTY.
     * The list itself must be non-null.
     */
    public static LocaleSource mergeLocaleList(String debugName, List list) {
        LocaleSource mergedList;
        Intrinsics.checkNotNullParameter(debugName, "debugName");
        MergeList mergeList = new MergeList();
        Iterator it = list.iterator();
        // Skip empty entries and flatten nested composites
        while (it.hasNext()) {
            LocaleSource lookupList = (LocaleSource) it.next();
            if (lookupList != LocaleSources.EMPTY) {
                if (lookupList instanceof CompositeLocale) {
                    ListHelper.addAllInto(mergeList, ((CompositeLocale) lookupList).locales);
                } else {
                    mergeList.add(lookupList);
                }
            }
        }
        int i = mergeList.size;
        if (i == 0) {
            mergedList = LocaleSources.EMPTY;
        } else if (i != 1) {
            mergedList = new CompositeLocale(debugName, (LocaleSource[]) mergeList.toArray(new LocaleSource[0]));
        } else {
            mergedList = (LocaleSource) mergeList.get(0);
        }
        return mergedList;
    }
}
