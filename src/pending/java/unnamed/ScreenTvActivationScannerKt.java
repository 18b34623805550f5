/*
 * Builds the Jetpack Compose screen that scans a QR code with the camera, along with the smaller
 * composables it is made of. screenTvActivationScanner resolves the view model and collects its
 * state. It remembers one image loader with an SVG decoder and passes it down to every asset
 * drawing. It then shows unsupportedTvContent on a television, scannerContent when camera
 * permission is held, and permissionContent otherwise. scannerContent layers cameraPreview under
 * tints, hint text, scannerRequirements, a frame image and cameraFab, and adds a progress overlay
 * while sending; cameraPreview shares one process-wide camera provider future and binds the camera
 * through a DisposableEffect. Each function opens a restart group, may skip its body when the
 * composer allows it, and registers a restarter at the end.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.camera.view.PreviewView;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectableValueKt;

import com.sybeto.vpn.R;
import com.sybeto.vpn.ui.screen.tvactivation.TvActivationScannerViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class ScreenTvActivationScannerKt {
    public static final float FRAME_SIZE;

    static {
        FRAME_SIZE = 280;
    }

    public static final void assetSvg(String path, AppImageLoader imageLoader, UiModifier modifier, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(1038761831);
        int dirty;
        // Each parameter owns a 3-bit slot in changed, starting at bit 1, and bit 0 is the force
        // bit. When the caller left slot 0 blank (bits under mask 6 are zero), path is compared
        // here: 4 marks it changed and 2 marks it unchanged. Otherwise the caller's verdict is
        // kept as given.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(path) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same check for imageLoader in slot 1 (bits 4 to 6), giving 32 or 16. changedInstance
        // compares by identity, so a new loader instance always counts as a change even if it is
        // configured the same way.
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(imageLoader) ? 32 : 16;
        }
        // modifier in slot 2 is compared with changed, which uses equality rather than identity,
        // and yields 256 or 128.
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        }
        // Mask 0x93 keeps the force bit and the low bit of each of the three slots. 146 is 2 + 16
        // + 128, which means every slot reports unchanged and no force bit is set. Only in that
        // case may the composer skip the body and keep what it emitted before.
        if (restartComposer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1038761831, dirty, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.AssetSvg (ScreenTvActivationScanner.kt:654)");
            }
            // The Context is read from the composition on every run of the body, so the request
            // below is rebuilt each time the body runs; nothing here is remembered.
            Context context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            ImageRequestBuilder builder = new ImageRequestBuilder(context);
            // String.concat throws NullPointerException for a null path, so callers must pass a
            // path relative to the assets folder.
            builder.data = "file:///android_asset/".concat(path);
            builder.requestOption = RequestOption.DEFAULT;
            ImageRequestSpec request = builder.build();
            // Shifting dirty left by 3 prepares the slot arithmetic in the asyncImage flags below.
            int shifted = dirty << 3;
            restartComposer.startReplaceableGroup(2032051394);
            BoxAlignment center = AlignmentValues.CENTER;
            // The flags passed to asyncImage keep only modifier's bits, placed in the callee's
            // slot 2 (bits 7 to 9), and add the constant 0x30. Traced through: modifier's bits
            // start at 7 to 9, the left shift moves them to 10 to 12, and the right shift by 3
            // returns them to 7 to 9. Masking with 0x380 then drops the image loader bits, which
            // land at 4 to 6.
            AsyncImageComposables.asyncImage(new AsyncImageModel(request, ModelEquality.DEFAULT, imageLoader), modifier,
                    PainterTransforms.DEFAULT, center, ContentScales.FIT, restartComposer,
                    0x30 | (shifted & 0x1c00 | (shifted & 0x380 | 0x30)) >> 3 & 0x380, 0);
            restartComposer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On skip, none of the lookups or requests above run, and the previously emitted image
            // stays in place.
            restartComposer.skipToGroupEnd();
        }
        // endRestartGroup returns null when there is nothing to restart. Otherwise the stored
        // restarter captures the arguments and the caller's original changed value, so this
        // function can be called again on its own without recomposing its parent.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposableRestarter(changed, 13, path, imageLoader, modifier));
        }
    }

    /**
     * Round camera button. The take-photo SVG is drawn through assetSvg with the caller's
     * modifier, which is passed through c.i with 70, clipped to RoundedShapes.CIRCLE, and handed
     * together with onClick to foundation.a.e. Slot 0 is onClick, slot 1 is modifier and slot 2 is
     * imageLoader.
     */
    public static final void cameraFab(ActionCallback onClick, UiModifier modifier, AppImageLoader imageLoader, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-1991264802);
        int dirty;
        if ((changed & 6) == 0) {
            // onClick is compared by identity, so a caller that builds a new lambda on every
            // recomposition keeps this button from ever skipping. The screens in this file pass
            // remembered callbacks for that reason.
            dirty = (restartComposer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changedInstance(imageLoader) ? 256 : 128;
        }
        if (restartComposer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1991264802, dirty, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.CameraFab (ScreenTvActivationScanner.kt:383)");
            }
            // dirty >> 3 & 0x70 moves imageLoader's bits from slot 2 (bits 7 to 9) to slot 1 (bits
            // 4 to 6), which is assetSvg's imageLoader slot. The 6 fills slot 0 for the literal
            // path. The modifier is built here, so its slot stays zero and assetSvg compares it
            // itself.
            assetSvg("tvactivation/img_take_photo.svg", imageLoader,
                    androidx.compose.foundation.a.e(ModifierClips.clip(androidx.compose.foundation.layout.c.i(modifier, 70),
                    RoundedShapes.CIRCLE), null, onClick, 15), restartComposer, dirty >> 3 & 0x70 | 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposableRestarter(changed, 11, onClick, modifier, imageLoader));
        }
    }

    /**
     * Camera preview whose results go to onQrScanned through CameraBindingEffect. A PreviewView is
     * created once for this spot in the composition, and the camera provider comes from a future
     * shared across the process. CameraBindingEffect is built from the context, the provider
     * future, scanning, the view, onQrScanned and the lifecycle owner. It serves as the body of a
     * DisposableEffect keyed on scanning, scanKey and that owner, so a change to any key disposes
     * the previous run and starts a new one.
     */
    public static final void cameraPreview(boolean scanning, int scanKey, ValueCallback onQrScanned, UiModifier modifier, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-764050437);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(scanning) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(scanKey) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changedInstance(onQrScanned) ? 256 : 128;
        }
        // modifier sits in slot 3 (bits 10 to 12), so its values are 2048 for changed and 1024 for
        // unchanged.
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changed(modifier) ? 2048 : 1024;
        }
        // changedMarker stays true. It is only the value taken by the onQrScanned part of
        // effectChanged when that slot reads as changed.
        boolean changedMarker = true;
        // 0x493 keeps the force bit and the low bit of all four slots. 1170 is 2 + 16 + 128 +
        // 1024, meaning all four parameters are unchanged.
        if (restartComposer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-764050437, dirty, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.CameraPreview (ScreenTvActivationScanner.kt:401)");
            }
            Context context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The lifecycle owner is read from the composition; it becomes both an input to the
            // effect body and one of the effect's keys.
            LifecycleHolder lifecycleOwner = (LifecycleHolder) restartComposer.consume(LifecycleLocals.LOCAL_LIFECYCLE_OWNER);
            // The first remembered slot holds this preview's provider future. It has no keys, so
            // it is computed once for this spot in the composition and reused afterwards, even if
            // the Context later changes.
            Object rememberedFuture = restartComposer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedFuture == companion.getEmpty()) {
                CameraProviderHolder holder = CameraProviderHolder.INSTANCE;
                FutureHandle providerFuture;
                // the provider future is created once and shared
                synchronized (holder.lock) {
                    // Holding holder.lock makes the null check and the assignment one step. Two
                    // previews composed at the same time therefore still start a single
                    // initialization, and every later preview reuses the stored future.
                    providerFuture = holder.providerFuture;
                    if (providerFuture == null) {
                        CameraInitializer initializer = new CameraInitializer(context);
                        providerFuture = FutureAdapters.getFuture(new IndexedTask(23, holder, initializer));
                        holder.providerFuture = providerFuture;
                    }
                }
                // Each preview then derives its own future from the shared one through
                // TransformFunction. The direct executor runs that transformation on whichever
                // thread completes the provider future, with no hop to another executor.
                ContextFunction contextFunction = new ContextFunction(context, 1);
                FunctionAdapter adapter = new FunctionAdapter(contextFunction, 10);
                DirectExecutor executor = ExecutorUtils.direct();
                rememberedFuture = FutureTransforms.transform(providerFuture, new TransformFunction(adapter, 28), executor);
                restartComposer.updateRememberedValue(rememberedFuture);
            }
            CameraProviderFuture cameraProviderFuture = (CameraProviderFuture) rememberedFuture;
            // The PreviewView is also remembered without keys, so the same view instance survives
            // recompositions and effect restarts. Only leaving the composition drops it.
            Object rememberedView = restartComposer.rememberedValue();
            if (rememberedView == companion.getEmpty()) {
                PreviewView createdView = new PreviewView(context);
                rememberedView = createdView;
                createdView.setScaleType(PreviewScaleType.FILL_CENTER);
                restartComposer.updateRememberedValue(rememberedView);
            }
            // Later remembers and the effect take this instance by identity, so any replacement of
            // the view would rebuild both the effect body and the view factory.
            PreviewView previewView = (PreviewView) rememberedView;
            Boolean scanningKey = scanning;
            Integer scanKeyBoxed = scanKey;
            // effectChanged decides whether to rebuild the CameraBindingEffect. (dirty & 0xe) == 4
            // means scanning changed, (dirty & 0x380) == 256 means onQrScanned changed, and the
            // identity checks cover context, the future, the view and the lifecycle owner. scanKey
            // is not part of this test: a new scanKey reruns the effect through the
            // DisposableEffect keys while keeping the existing body.
            boolean effectChanged = (dirty & 0xe) == 4 | restartComposer.changedInstance(context)
                    | restartComposer.changedInstance(cameraProviderFuture)
                    | restartComposer.changedInstance(previewView) | ((dirty & 0x380) != 256 ? false : changedMarker)
                    | restartComposer.changedInstance(lifecycleOwner);
            Object rememberedEffect = restartComposer.rememberedValue();
            LifecycleHolder effectOwner;
            // effectOwner is assigned in both branches because it is a key of the DisposableEffect
            // below. When reused, the body is the remembered one, and its owner matches since an
            // owner change would have set effectChanged.
            if (!effectChanged && rememberedEffect != companion.getEmpty()) {
                effectOwner = lifecycleOwner;
            } else {
                CameraBindingEffect effect = new CameraBindingEffect(context, cameraProviderFuture, scanning, previewView,
                        onQrScanned, effectOwner = lifecycleOwner);
                restartComposer.updateRememberedValue(effect);
                rememberedEffect = effect;
            }
            // dirty & 0x7e passes the scanning and scanKey slots (bits 1 to 6) through unchanged,
            // lining up with the first two keys. The owner key gets no flags and is compared at
            // runtime.
            EffectsKt.DisposableEffect(scanningKey, scanKeyBoxed, effectOwner, (ValueCallback) rememberedEffect,
                    restartComposer, dirty & 0x7e);
            // The factory that hands out previewView is rebuilt only when the view instance
            // changes. With the keyless remember above, that happens only on a fresh composition.
            boolean viewChanged = restartComposer.changedInstance(previewView);
            Object rememberedFactory = restartComposer.rememberedValue();
            if (viewChanged || rememberedFactory == companion.getEmpty()) {
                rememberedFactory = new PreviewViewFactory(previewView, 0);
                restartComposer.updateRememberedValue(rememberedFactory);
            }
            // dirty >> 6 & 0x70 moves modifier's bits from slot 3 (bits 10 to 12) to slot 1 (bits
            // 4 to 6), which is the slot of the second argument of a.b.
            androidx.compose.ui.viewinterop.a.b((ValueCallback) rememberedFactory, modifier, null, restartComposer,
                    dirty >> 6 & 0x70, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // The restarter keeps the primitive scanning and scanKey values plus the callback and
            // modifier, so a restart recreates the same call.
            scope.updateScope(new CameraPreviewRestarter(scanning, scanKey, onQrScanned, modifier, changed));
        }
    }

    /**
     * Button whose content is an AllowButtonContent holding onClick, the image loader and the
     * label text, placed in ButtonContainers.container. rememberComposableLambda keeps one lambda
     * instance under a fixed key across recompositions, so the container sees a stable content
     * object while the captured values are refreshed.
     */
    public static final void permissionAllowButton(String text, ActionCallback onClick, AppImageLoader imageLoader, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(919552198);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // onClick and imageLoader are compared by identity in slots 1 and 2, matching the flags
        // permissionContent forwards with dirty & 0x3f0.
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(onClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changedInstance(imageLoader) ? 256 : 128;
        }
        if (restartComposer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(919552198, dirty, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.PermissionAllowButton (ScreenTvActivationScanner.kt:580)");
            }
            ButtonContainers.container(androidx.compose.foundation.layout.c.c(EmptyModifier.INSTANCE, 1.0F), null,
                    ComposableLambdaKt.rememberComposableLambda(623179696, true,
                    new AllowButtonContent(onClick, imageLoader, text), restartComposer, 54),
                    restartComposer, 3078);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposableRestarter(changed, 12, text, onClick, imageLoader));
        }
    }

    /**
     * Shown when camera permission is missing. A root column spaces its children apart: a spacer,
     * a centered message group with the camera SVG and a styled explanation, and a bottom group
     * with a camera-required row, a spacer and the allow button. openSettings only picks the
     * button label, choosing between tv_activation_scanner_open_settings and
     * tv_activation_scanner_allow. What pressing the button does is entirely up to onAllow.
     */
    public static final void permissionContent(boolean openSettings, ActionCallback onAllow, AppImageLoader imageLoader, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-1935685145);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(openSettings) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(onAllow) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changedInstance(imageLoader) ? 256 : 128;
        }
        if (restartComposer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1935685145, dirty, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.PermissionContent (ScreenTvActivationScanner.kt:494)");
            }
            FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
            float horizontalPadding = 24;
            // horizontalPadding (24) is passed to a.j here and reused further down as the argument
            // of the spacer under the camera image.
            UiModifier rootModifier = androidx.compose.foundation.layout.a.j(fillMaxSize, horizontalPadding, 18);
            SpacedArrangement spaceBetween = Arrangements.SPACE_BETWEEN;
            HorizontalAlignment centerHorizontally = AlignmentValues.CENTER_HORIZONTALLY;
            ColumnPolicy rootPolicy = ColumnPolicies.columnMeasurePolicy(spaceBetween, centerHorizontally, restartComposer, 54);
            // Every layout node here follows one sequence. First it reads the composite key hash
            // and the current locals and materializes the modifier. Then it creates the node on
            // first insertion or reuses the existing one. Finally it sets measure policy, locals,
            // key hash and modifier through the updater. Every nested node below repeats that
            // sequence.
            int rootKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap rootLocals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier rootMaterialized = ModifierMaterializer.materialize(restartComposer, rootModifier);
            NodeConstructor constructor = UiNodeFactories.CONSTRUCTOR;
            // Emitting a node requires an applier, and invalidApplier is called when there is
            // none.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // getInserting is true on the first composition of this spot, so the node is created
            // once and reused by useNode on later runs.
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer rootUpdater = Updater.constructor_impl(restartComposer);
            NodeSetter setMeasurePolicy = UiNodeFactories.SET_MEASURE_POLICY;
            Updater.set_impl_2(rootUpdater, rootPolicy, setMeasurePolicy);
            NodeSetter setLocals = UiNodeFactories.SET_COMPOSITION_LOCALS;
            Updater.set_impl_2(rootUpdater, rootLocals, setLocals);
            NodeSetter setKeyHash = UiNodeFactories.SET_COMPOSITE_KEY_HASH;
            // The key hash is written only on insertion or when it differs from the remembered
            // value, which avoids a node update on every recomposition.
            if (rootUpdater.getInserting() || !ObjectChecks.areEqual(rootUpdater.rememberedValue(), rootKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(rootKeyHash, rootUpdater, rootKeyHash, setKeyHash);
            }
            NodeSetter setModifier = UiNodeFactories.SET_MODIFIER;
            Updater.set_impl_2(rootUpdater, rootMaterialized, setModifier);
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(emptyModifier, 1), restartComposer, 6);
            TopArrangement top = Arrangements.TOP;
            ColumnPolicy messagePolicy = ColumnPolicies.columnMeasurePolicy(top, centerHorizontally, restartComposer, 48);
            int messageKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap messageLocals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier messageMaterialized = ModifierMaterializer.materialize(restartComposer, emptyModifier);
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            // The message column is nested inside the root column and holds the camera image, a
            // spacer and the styled message in that order.
            Composer messageUpdater = Updater.constructor_impl(restartComposer);
            Updater.set_impl_2(messageUpdater, messagePolicy, setMeasurePolicy);
            Updater.set_impl_2(messageUpdater, messageLocals, setLocals);
            if (messageUpdater.getInserting() || !ObjectChecks.areEqual(messageUpdater.rememberedValue(), messageKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(messageKeyHash, messageUpdater, messageKeyHash, setKeyHash);
            }
            Updater.set_impl_2(messageUpdater, messageMaterialized, setModifier);
            UiModifier imageSize = androidx.compose.foundation.layout.c.j(emptyModifier, 98, 84);
            // svgFlags moves imageLoader's bits from slot 2 (bits 7 to 9) to assetSvg's slot 1
            // (bits 4 to 6). It also sets 0x186, which is 6 in slot 0 for the literal path plus
            // 0x180 in slot 2 for the modifier. The same value is reused for the second SVG
            // further down, whose modifier is likewise built from constants.
            int svgFlags = dirty >> 3 & 0x70 | 0x186;
            assetSvg("tvactivation/img_camera.svg", imageLoader, imageSize, restartComposer, svgFlags);
            SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(emptyModifier, horizontalPadding), restartComposer, 6);
            // The styled message is rebuilt inside its own replace group each time the body runs;
            // it is not remembered.
            restartComposer.startReplaceGroup(1306645545);
            StyledTextBuilder messageBuilder = new StyledTextBuilder();
            messageBuilder.append(StringResources.get(restartComposer, R.string.tv_activation_scanner_permission_message_1));
            messageBuilder.append(" ");
            // pushStyle returns an index, and pop(styleIndex) closes the bold span at that index.
            // The finally block pops even if append throws, so the builder is not left with an
            // open span.
            int styleIndex = messageBuilder.pushStyle(new SpanStyleSpec(0L, 0L, FontWeights.BOLD, null, null, null, null, 0L,
                    null, null, null, 0L, null, null, 65531));
            try {
                // The message is joined as part 1, a single space, this bold literal, then part 2,
                // with no other separator. Part 2 has to carry its own leading space if one is
                // wanted.
                messageBuilder.append("NovaLink");
            } finally {
                messageBuilder.pop(styleIndex);
            }
            messageBuilder.append(StringResources.get(restartComposer, R.string.tv_activation_scanner_permission_message_2));
            StyledText message = messageBuilder.build();
            restartComposer.endReplaceGroup();
            // Theme colors are read through the LOCAL_COLORS composition local inside the same
            // trace markers each time. Reading it ties this scope to changes in the provided
            // colors.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1,
                        "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            ProvidableCompositionLocal colorsLocal = ThemeLocals.LOCAL_COLORS;
            AppColors messageColors = (AppColors) restartComposer.consume(colorsLocal);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            long messageColor = messageColors.onBackground;
            long messageFontSize = UnitValue.sp(18);
            long messageLineHeight = UnitValue.sp(20);
            TextComposable.styledText(message,
                    androidx.compose.foundation.layout.a.k(androidx.compose.foundation.layout.c.c(emptyModifier, 1.0F), 12,
                    0.0F, 2), messageColor, messageFontSize, 0L, new TextAlignment(3), messageLineHeight, 0, false, 0, 0,
                    null, null, null, restartComposer, 24624, 48, 521192);
            // Closes the message column, so the bottom column that follows is its sibling inside
            // the root column rather than a child.
            restartComposer.endNode();
            // bottomModifier is passed through ModifierMaterializer.composed with
            // ModifierFactory(18). When debug inspector info is enabled it also carries an
            // InspectorInfoLambda; otherwise it carries the shared no-info value.
            UiModifier bottomModifier = ModifierMaterializer.composed(androidx.compose.foundation.layout.c.c(emptyModifier, 1.0F),
                    InspectableValueKt.isDebugInspectorInfoEnabled() ? new InspectorInfoLambda(1, 29)
                    : InspectableValueKt.getNoInspectorInfo(), new ModifierFactory(18));
            ColumnPolicy bottomPolicy = ColumnPolicies.columnMeasurePolicy(top, centerHorizontally, restartComposer, 48);
            int bottomKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap bottomLocals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier bottomMaterialized = ModifierMaterializer.materialize(restartComposer, bottomModifier);
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer bottomUpdater = Updater.constructor_impl(restartComposer);
            Updater.set_impl_2(bottomUpdater, bottomPolicy, setMeasurePolicy);
            Updater.set_impl_2(bottomUpdater, bottomLocals, setLocals);
            if (bottomUpdater.getInserting() || !ObjectChecks.areEqual(bottomUpdater.rememberedValue(), bottomKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(bottomKeyHash, bottomUpdater, bottomKeyHash, setKeyHash);
            }
            Updater.set_impl_2(bottomUpdater, bottomMaterialized, setModifier);
            // The row inside the bottom column centers its children both ways and holds the small
            // permission icon, a spacer and the camera-required text.
            UiModifier rowModifier = androidx.compose.foundation.layout.c.c(emptyModifier, 1.0F);
            RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.CENTER, AlignmentValues.CENTER_VERTICALLY,
                    restartComposer, 54);
            int rowKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap rowLocals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier rowMaterialized = ModifierMaterializer.materialize(restartComposer, rowModifier);
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            // NodeUpdates.initNode sets measure policy and locals in one call here, in place of
            // the two set_impl_2 calls used for the other nodes.
            Composer rowUpdater = NodeUpdates.initNode(restartComposer, rowPolicy, setMeasurePolicy, rowLocals, setLocals);
            if (rowUpdater.getInserting() || !ObjectChecks.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(rowKeyHash, rowUpdater, rowKeyHash, setKeyHash);
            }
            Updater.set_impl_2(rowUpdater, rowMaterialized, setModifier);
            assetSvg("tvactivation/img_camera_permis.svg", imageLoader, androidx.compose.foundation.layout.c.i(emptyModifier, 20),
                    restartComposer, svgFlags);
            SpacerComposable.spacer(androidx.compose.foundation.layout.c.m(emptyModifier, 10), restartComposer, 6);
            // The camera-required text reuses colorsLocal for its color; the theme local is
            // consumed a second time rather than reusing messageColors.
            String cameraRequired = StringResources.get(restartComposer, R.string.tv_activation_scanner_camera_required);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1,
                        "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            AppColors requiredColors = (AppColors) restartComposer.consume(colorsLocal);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            long requiredColor = requiredColors.onBackground;
            long requiredFontSize = UnitValue.sp(16);
            long requiredLineHeight = UnitValue.sp(18);
            TextComposable.text(cameraRequired, null, requiredColor, requiredFontSize, null, null, 0L, null, new TextAlignment(5),
                    requiredLineHeight, 0, false, 0, 0, null, null, restartComposer, 24576, 48, 259050);
            // Ends the row, so the spacer and the allow button that follow belong to the bottom
            // column.
            restartComposer.endNode();
            SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(emptyModifier, 16), restartComposer, 6);
            // dirty & 0x3f0 keeps slots 1 and 2, onAllow and imageLoader, which sit in the same
            // slots of permissionAllowButton. Slot 0 stays zero because the label is a freshly
            // looked-up string that the callee compares itself. When openSettings is true the
            // label comes from tv_activation_scanner_open_settings; otherwise it comes from
            // tv_activation_scanner_allow.
            permissionAllowButton(StringResources.get(restartComposer,
                    openSettings ? R.string.tv_activation_scanner_open_settings : R.string.tv_activation_scanner_allow),
                    onAllow, imageLoader, restartComposer, dirty & 0x3f0);
            // The two endNode calls close the bottom column and then the root column, in reverse
            // order of opening.
            restartComposer.endNode();
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PermissionContentRestarter(openSettings, onAllow, imageLoader, changed, 0));
        }
    }

    /**
     * Scanner body drawn over the camera. A root box stacks, in drawing order, cameraPreview, a
     * background image at alpha 0.42, two tinted boxes, a top gradient, and a column with the
     * hint, the requirement card and the corner frame. cameraFab comes next at the bottom, and
     * last comes a tinted overlay with a progress indicator and a sending text whenever
     * state.isSending is true. The camera scans only while the scanner is enabled and nothing is
     * being sent.
     */
    public static final void scannerContent(ScannerState state, ValueCallback onQrScanned, ActionCallback onCameraClick, AppImageLoader imageLoader, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(1471666946);
        int dirty;
        if ((changed & 6) == 0) {
            // state is compared by equality in slot 0. A new ScannerState object with equal
            // contents therefore counts as unchanged, if its class defines equality on its
            // contents.
            dirty = (restartComposer.changed(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(onQrScanned) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changedInstance(onCameraClick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changedInstance(imageLoader) ? 2048 : 1024;
        }
        if (restartComposer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1471666946, dirty, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.ScannerContent (ScreenTvActivationScanner.kt:240)");
            }
            FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
            // The root box aligns children to TOP_START unless a child sets its own alignment, and
            // every overlay layer takes fillMaxSize to cover the preview.
            BoxPolicy rootPolicy = BoxComposables.boxMeasurePolicy(AlignmentValues.TOP_START, false);
            int rootKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap rootLocals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier rootMaterialized = ModifierMaterializer.materialize(restartComposer, fillMaxSize);
            NodeConstructor constructor = UiNodeFactories.CONSTRUCTOR;
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer rootUpdater = Updater.constructor_impl(restartComposer);
            NodeSetter setMeasurePolicy = UiNodeFactories.SET_MEASURE_POLICY;
            Updater.set_impl_2(rootUpdater, rootPolicy, setMeasurePolicy);
            NodeSetter setLocals = UiNodeFactories.SET_COMPOSITION_LOCALS;
            Updater.set_impl_2(rootUpdater, rootLocals, setLocals);
            NodeSetter setKeyHash = UiNodeFactories.SET_COMPOSITE_KEY_HASH;
            if (rootUpdater.getInserting() || !ObjectChecks.areEqual(rootUpdater.rememberedValue(), rootKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(rootKeyHash, rootUpdater, rootKeyHash, setKeyHash);
            }
            NodeSetter setModifier = UiNodeFactories.SET_MODIFIER;
            Updater.set_impl_2(rootUpdater, rootMaterialized, setModifier);
            boolean scannerEnabled = state.isScannerEnabled;
            boolean sending = state.isSending;
            // The scanning argument is scannerEnabled && !sending, so with the scanner enabled and
            // sending true it becomes false, which is a new DisposableEffect key and restarts the
            // camera effect. state.scanKey is forwarded as a key too, so a new scanKey starts a
            // fresh run. The flags come from dirty << 3 & 0x380, which moves onQrScanned from slot
            // 1 (bits 4 to 6) to cameraPreview's slot 2 (bits 7 to 9), and 0xc00 fills slot 3 for
            // fillMaxSize.
            cameraPreview(scannerEnabled && !sending, state.scanKey, onQrScanned, fillMaxSize, restartComposer,
                    dirty << 3 & 0x380 | 0xc00);
            // The background image is drawn after the preview, so with alpha 0.42 the camera
            // picture stays visible through it.
            ImageComposables.image(PainterResources.painterResource(restartComposer, R.drawable.bg_aktiv_qr), null,
                    ModifierAlpha.alpha(fillMaxSize, 0.42F), null, null, 0.0F, restartComposer, 432, 120);
            // The tint colors and gradient stops below are fixed ARGB values, and each layer is
            // drawn over the previous one in the order written.
            long dimColor = ColorValues.fromArgb(1342177280);
            ShapeSpec rectangle = RectShapes.RECTANGLE;
            BoxComposables.box(androidx.compose.foundation.a.b(fillMaxSize, dimColor, rectangle), restartComposer, 6);
            BoxComposables.box(androidx.compose.foundation.a.b(fillMaxSize, ColorValues.fromArgb(872415231), rectangle),
                    restartComposer, 6);
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            UiModifier gradientModifier = androidx.compose.foundation.layout.c.d(
                    androidx.compose.foundation.layout.c.c(emptyModifier, 1.0F), 180);
            BoxAlignment topCenter = AlignmentValues.TOP_CENTER;
            androidx.compose.foundation.layout.b boxScope = androidx.compose.foundation.layout.b.a;
            UiModifier alignedGradient = boxScope.a(gradientModifier, topCenter);
            // Three stops, gradientStart, gradientMiddle and TRANSPARENT, so the gradient ends
            // fully transparent at its far end.
            ColorBox[] gradientColors = new ColorBox[3];
            long gradientStart = ColorValues.fromArgbLong(2315255808L);
            gradientColors[0] = new ColorBox(gradientStart);
            long gradientMiddle = ColorValues.fromArgb(1375731712);
            gradientColors[1] = new ColorBox(gradientMiddle);
            long transparent = ColorBox.TRANSPARENT;
            gradientColors[2] = new ColorBox(transparent);
            List gradientList = CollectionUtils.listOf(gradientColors);
            // start and end offsets are packed as two float bit patterns in one long
            long startX = Float.floatToRawIntBits(0.0F);
            int startY = Float.floatToRawIntBits(0.0F);
            long endX = Float.floatToRawIntBits(0.0F);
            // Both x values are 0 and the end y is positive infinity, so the gradient runs
            // straight down from y 0. How the infinite end is resolved is left to
            // LinearGradientBrush.
            int endY = Float.floatToRawIntBits(Float.POSITIVE_INFINITY);
            // x goes into the high 32 bits, and y is masked with 0xffffffffL into the low 32 bits.
            // Without the mask, an int y with its top bit set would sign-extend over the x half.
            BoxComposables.box(androidx.compose.foundation.a.a(alignedGradient,
                    new LinearGradientBrush(gradientList, null, startY & 0xffffffffL | startX << 32,
                    endY & 0xffffffffL | endX << 32)), restartComposer, 0);
            // The hint column stacks the hint text, a spacer, the requirement card, a larger
            // spacer and the corner frame from top to bottom.
            UiModifier hintModifier = androidx.compose.foundation.layout.a.j(
                    androidx.compose.foundation.layout.c.c(emptyModifier, 1.0F), 24, 14);
            TopArrangement top = Arrangements.TOP;
            ColumnPolicy hintPolicy = ColumnPolicies.columnMeasurePolicy(top, AlignmentValues.START, restartComposer, 0);
            int hintKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap hintLocals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier hintMaterialized = ModifierMaterializer.materialize(restartComposer, hintModifier);
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer hintUpdater = Updater.constructor_impl(restartComposer);
            Updater.set_impl_2(hintUpdater, hintPolicy, setMeasurePolicy);
            Updater.set_impl_2(hintUpdater, hintLocals, setLocals);
            if (hintUpdater.getInserting() || !ObjectChecks.areEqual(hintUpdater.rememberedValue(), hintKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(hintKeyHash, hintUpdater, hintKeyHash, setKeyHash);
            }
            Updater.set_impl_2(hintUpdater, hintMaterialized, setModifier);
            String hint = StringResources.get(restartComposer, R.string.tv_activation_scanner_hint);
            long white = ColorBox.WHITE;
            // The hint size is half of 34sp. checkArithmetic is called on baseSize first, then
            // pack keeps the unit bits of baseSize (mask 0xff00000000) and takes value / 2, giving
            // 34 / 2 = 17, which matches the 17sp line height.
            long baseSize = UnitValue.sp(34);
            UnitValue.checkArithmetic(baseSize);
            TextComposable.text(hint, null, white,
                    UnitValue.pack(baseSize & 0xff00000000L, TextUnitValues.value(baseSize) / 2), null, null, 0L, null,
                    null, UnitValue.sp(17), 0, false, 0, 0, null, null, restartComposer, 384, 48, 260074);
            // spacing (12) is used for the gap under the hint here and again for the gap under the
            // progress indicator in the sending overlay.
            float spacing = 12;
            SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(emptyModifier, spacing), restartComposer, 6);
            // scannerRequirements takes no arguments and receives 0 for changed, so the composer
            // may skip it whenever skipping is allowed.
            scannerRequirements(restartComposer, 0);
            SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(emptyModifier, 56), restartComposer, 6);
            UiModifier frameModifier = androidx.compose.foundation.layout.a.b(androidx.compose.foundation.layout.a.k(
                    androidx.compose.foundation.layout.c.c(emptyModifier, 1.0F), 38, 0.0F, 2));
            BoxAlignment center = AlignmentValues.CENTER;
            // The frame box centers the corner SVG, which takes fillMaxSize inside it.
            BoxPolicy framePolicy = BoxComposables.boxMeasurePolicy(center, false);
            int frameKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap frameLocals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier frameMaterialized = ModifierMaterializer.materialize(restartComposer, frameModifier);
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer frameUpdater = BoxNodeUpdates.initNode(restartComposer, framePolicy, setMeasurePolicy, frameLocals,
                    setLocals);
            if (frameUpdater.getInserting() || !ObjectChecks.areEqual(frameUpdater.rememberedValue(), frameKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(frameKeyHash, frameUpdater, frameKeyHash, setKeyHash);
            }
            Updater.set_impl_2(frameUpdater, frameMaterialized, setModifier);
            // shiftedDirty (dirty >> 6) serves two calls. With & 0x70 it moves imageLoader from
            // slot 3 (bits 10 to 12) to assetSvg's slot 1. In the cameraFab flags, & 0xe moves
            // onCameraClick from slot 2 (bits 7 to 9) to slot 0.
            int shiftedDirty = dirty >> 6;
            assetSvg("tvactivation/img_corner_qr.svg", imageLoader, fillMaxSize, restartComposer,
                    shiftedDirty & 0x70 | 0x186);
            // Closes the frame box and then the hint column, so cameraFab below is emitted
            // directly inside the root box.
            restartComposer.endNode();
            restartComposer.endNode();
            // cameraFab gets onCameraClick in slot 0 and dirty >> 3 & 0x380, which moves
            // imageLoader from bits 10 to 12 to bits 7 to 9, cameraFab's imageLoader slot. The
            // modifier is built here, so its slot 1 stays zero.
            cameraFab(onCameraClick, androidx.compose.foundation.layout.a.m(ModifierMaterializer.composed(
                    boxScope.a(emptyModifier, AlignmentValues.BOTTOM_CENTER),
                    InspectableValueKt.isDebugInspectorInfoEnabled() ? new InspectorInfoLambda(1, 29)
                    : InspectableValueKt.getNoInspectorInfo(), new ModifierFactory(18)), 0.0F, 0.0F, 0.0F, 20, 7),
                    imageLoader, restartComposer, shiftedDirty & 0xe | dirty >> 3 & 0x380);
            // The two branches use different replace-group keys, so toggling isSending inserts or
            // removes the overlay group instead of reusing mismatched slots.
            if (sending) {
                restartComposer.startReplaceGroup(-732753127);
                // The overlay is a full-size tinted box drawn after everything else in the root
                // box, so it sits on top of the preview, the frame and the camera button.
                UiModifier overlayModifier = androidx.compose.foundation.a.b(fillMaxSize,
                        ColorValues.fromArgbLong(2415919104L), rectangle);
                BoxPolicy overlayPolicy = BoxComposables.boxMeasurePolicy(center, false);
                int overlayKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
                CompositionLocalMap overlayLocals = restartComposer.getCurrentCompositionLocalMap();
                UiModifier overlayMaterialized = ModifierMaterializer.materialize(restartComposer, overlayModifier);
                if (restartComposer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                restartComposer.startReusableNode();
                if (restartComposer.getInserting()) {
                    restartComposer.createNode(constructor);
                } else {
                    restartComposer.useNode();
                }
                Composer overlayUpdater = BoxNodeUpdates.initNode(restartComposer, overlayPolicy, setMeasurePolicy,
                        overlayLocals, setLocals);
                if (overlayUpdater.getInserting()
                        || !ObjectChecks.areEqual(overlayUpdater.rememberedValue(), overlayKeyHash)) {
                    NodeUpdates.applyCompositeKeyHash(overlayKeyHash, overlayUpdater, overlayKeyHash, setKeyHash);
                }
                Updater.set_impl_2(overlayUpdater, overlayMaterialized, setModifier);
                // Inside the overlay, a centered column holds the progress indicator, a spacer and
                // the sending text.
                ColumnPolicy progressPolicy = ColumnPolicies.columnMeasurePolicy(top, AlignmentValues.CENTER_HORIZONTALLY,
                        restartComposer, 48);
                int progressKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
                CompositionLocalMap progressLocals = restartComposer.getCurrentCompositionLocalMap();
                UiModifier progressMaterialized = ModifierMaterializer.materialize(restartComposer, emptyModifier);
                if (restartComposer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                restartComposer.startReusableNode();
                if (restartComposer.getInserting()) {
                    restartComposer.createNode(constructor);
                } else {
                    restartComposer.useNode();
                }
                Composer progressUpdater = Updater.constructor_impl(restartComposer);
                Updater.set_impl_2(progressUpdater, progressPolicy, setMeasurePolicy);
                Updater.set_impl_2(progressUpdater, progressLocals, setLocals);
                if (progressUpdater.getInserting()
                        || !ObjectChecks.areEqual(progressUpdater.rememberedValue(), progressKeyHash)) {
                    NodeUpdates.applyCompositeKeyHash(progressKeyHash, progressUpdater, progressKeyHash, setKeyHash);
                }
                Updater.set_impl_2(progressUpdater, progressMaterialized, setModifier);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-2083551495, 6, -1,
                            "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
                }
                AppColors appColors = (AppColors) restartComposer.consume(ThemeLocals.LOCAL_COLORS);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // The indicator takes the theme's primary color read just above; the remaining
                // arguments are passed as fixed values.
                ProgressIndicators.circular(null, appColors.primary, 0.0F, 0L, 0, 0.0F, restartComposer, 0, 61);
                SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(emptyModifier, spacing), restartComposer, 6);
                TextComposable.text(StringResources.get(restartComposer, R.string.tv_activation_scanner_sending), null,
                        white, UnitValue.sp(14), null, null, 0L, null, null, UnitValue.sp(14), 0, false, 0, 0, null, null,
                        restartComposer, 24960, 48, 260074);
                // Closes the progress column and then the overlay box. The shared endReplaceGroup
                // and the root endNode follow for both branches.
                restartComposer.endNode();
                restartComposer.endNode();
            } else {
                restartComposer.startReplaceGroup(-744367494);
            }
            restartComposer.endReplaceGroup();
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScannerContentRestarter(state, onQrScanned, onCameraClick, imageLoader, changed, 7));
        }
    }

    /**
     * Card listing camera requirements, one text per line of the
     * tv_activation_scanner_requirements string. The string is split on newline characters and
     * blank lines are dropped, so "A\n\nB" gives two texts, A and B. A spacer built with c.d and 4
     * goes between consecutive texts but not after the last one. If every line is blank, the card
     * is still emitted with no texts inside.
     */
    public static final void scannerRequirements(Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-1781322587);
        int index = 0;
        // With no parameters, changed alone decides: any nonzero value makes the body run, while
        // zero lets the composer skip it when skipping is allowed.
        if (restartComposer.shouldExecute(changed != 0, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1781322587, changed, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.ScannerRequirements (ScreenTvActivationScanner.kt:351)");
            }
            // The lines are looked up, split and filtered again on each run of the body; nothing
            // here is remembered.
            Iterable lines = StringUtils.split(StringResources.get(restartComposer, R.string.tv_activation_scanner_requirements),
                    new String[]{"\n"}, 0, 6);
            ArrayList list = new ArrayList<>();
            for (Object line : lines) {
                if (!StringUtils.isBlank((String) line)) {
                    list.add(line);
                }
            }
            float padding = 12;
            // padding (12) serves both as the corner value for RoundedShapes.rounded and as an
            // argument to a.j, with 10 as the second one.
            RoundedShape shape = RoundedShapes.rounded(padding);
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            // The clip is applied to emptyModifier before foundation.a.b with the fill color, so
            // the colored area follows the rounded shape.
            UiModifier cardModifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.a.b(
                    ModifierClips.clip(emptyModifier, shape), ColorValues.fromArgbLong(4293383059L), RectShapes.RECTANGLE),
                    padding, 10);
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, AlignmentValues.START,
                    restartComposer, 0);
            int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap locals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(restartComposer, cardModifier);
            NodeConstructor constructor = UiNodeFactories.CONSTRUCTOR;
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = Updater.constructor_impl(restartComposer);
            Updater.set_impl_2(updater, columnPolicy, UiNodeFactories.SET_MEASURE_POLICY);
            Updater.set_impl_2(updater, locals, UiNodeFactories.SET_COMPOSITION_LOCALS);
            NodeSetter setKeyHash = UiNodeFactories.SET_COMPOSITE_KEY_HASH;
            if (updater.getInserting() || !ObjectChecks.areEqual(updater.rememberedValue(), keyHash)) {
                NodeUpdates.applyCompositeKeyHash(keyHash, updater, keyHash, setKeyHash);
            }
            Updater.set_impl_2(updater, materialized, UiNodeFactories.SET_MODIFIER);
            restartComposer.startReplaceGroup(-668584327);
            // index counts from 0 only to compare with lastIndex(list). The negative check catches
            // int overflow of that counter and ends in throwIndexOverflow.
            for (Object item : list) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                TextComposable.text((String) item, null, ColorValues.fromArgbLong(4284632832L), UnitValue.sp(14), null, null,
                        0L, null, null, UnitValue.sp(16), 0, false, 0, 0, null, null, restartComposer, 24960, 48, 260074);
                // Each item opens one of two replace groups, so the presence of the spacer is
                // tracked per item. For a list of three lines, items 0 and 1 get a spacer and item
                // 2 does not.
                if (index != CollectionUtils.lastIndex(list)) {
                    restartComposer.startReplaceGroup(1179474097);
                    SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(emptyModifier, 4), restartComposer, 6);
                } else {
                    restartComposer.startReplaceGroup(1166429049);
                }
                restartComposer.endReplaceGroup();
                index = nextIndex;
            }
            // Closes the loop's replace group, then endNode closes the card column.
            restartComposer.endReplaceGroup();
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RequirementsRestarter(changed, 7));
        }
    }

    /**
     * Entry composable for the screen. It resolves the view model, collects its state, and
     * remembers the image loader, permission callbacks and effects. On a television it then shows
     * unsupportedTvContent and returns early. Elsewhere it draws a background column with the top
     * bar and either scannerContent, when state.hasCameraPermission is true, or permissionContent.
     * The effects are set up before the television check, so they run on both paths.
     */
    public static final void screenTvActivationScanner(TvActivationScannerViewModel viewModel, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(888562391);
        int dirty;
        // The viewModel slot is never compared here. When the caller left it blank it is marked
        // unchanged (2), so skipping then depends only on the force bit.
        if ((changed & 6) == 0) {
            dirty = changed | 2;
        } else {
            dirty = changed;
        }
        TvActivationScannerViewModel resolvedViewModel;
        ScopeUpdateScope scope;
        ScreenRestarter restarter;
        if (restartComposer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // The default view model is resolved between startDefaults and endDefaults. If bit 0
            // of changed is set and the composer reports the defaults still valid, the block is
            // skipped and the passed viewModel is used. Otherwise a view model is looked up from
            // the current ViewModelStoreOwner.
            restartComposer.startDefaults();
            int traceDirty;
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                traceDirty = dirty & ~0xe;
                resolvedViewModel = viewModel;
            } else {
                StoreOwner owner = ViewModelOwners.current(restartComposer, 0);
                // Without a ViewModelStoreOwner in the composition there is no store to hold the
                // view model, so this throws IllegalStateException instead of creating one.
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                DiScope diScope = DiScopes.current(owner, restartComposer);
                // Creation extras come from the owner when it implements HasDefaultExtras and are
                // empty otherwise. The view model is then resolved by its Kotlin class through the
                // owner and its DI scope.
                CreationExtrasSpec extras = owner instanceof HasDefaultExtras ? ((HasDefaultExtras) owner).defaultExtras()
                        : EmptyExtras.INSTANCE;
                resolvedViewModel = (TvActivationScannerViewModel) ViewModelResolver.resolve(
                        ReflectionFactoryHolder.FACTORY.kotlinClass(TvActivationScannerViewModel.class), owner, diScope,
                        extras, restartComposer);
                traceDirty = dirty & ~0xe;
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(888562391, traceDirty, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.ScreenTvActivationScanner (ScreenTvActivationScanner.kt:86)");
            }
            // collectAsState subscribes to the view model's state. Every later state.getValue()
            // read in this body ties this scope to state updates.
            State state = SnapshotStateKt.collectAsState(resolvedViewModel.getState(), null, restartComposer, 0, 1);
            Context context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Activity activity = (Activity) restartComposer.consume(ActivityLocals.LOCAL_ACTIVITY);
            AppNavigator navigator = NavigatorLocals.current(restartComposer);
            boolean contextChanged = restartComposer.changed(context);
            Object rememberedLoader = restartComposer.rememberedValue();
            // The image loader is rebuilt only when the Context changes. Its decoders list holds
            // just SvgDecoderFactory, while interceptors, mappers, keyers and fetchers are empty
            // lists.
            if (contextChanged || rememberedLoader == Composer.Companion.getEmpty()) {
                ImageLoaderBuilder loaderBuilder = new ImageLoaderBuilder();
                // Only the application context goes into the builder, so the loader keeps no
                // reference to the composition's own Context, even though that Context is the
                // remember key.
                loaderBuilder.appContext = context.getApplicationContext();
                loaderBuilder.defaults = ImageDefaultsHolder.DEFAULT;
                loaderBuilder.components = null;
                loaderBuilder.options = new ImageLoaderOptions();
                ArrayList interceptors = new ArrayList<>();
                ArrayList mappers = new ArrayList<>();
                ArrayList keyers = new ArrayList<>();
                ArrayList fetchers = new ArrayList<>();
                ArrayList decoders = new ArrayList<>();
                decoders.add(new SvgDecoderFactory());
                loaderBuilder.components = new ImageComponents(ListUtils.immutable(interceptors), ListUtils.immutable(mappers),
                        ListUtils.immutable(keyers), ListUtils.immutable(fetchers), ListUtils.immutable(decoders));
                ImageComponents components;
                EmptyItems empty;
                // The loader gets lazily built parts from two LoaderInitializer instances and one
                // DefaultInitializer, so that work waits until those parts are first used.
                AppImageLoader loader = new AppImageLoader((Context) loaderBuilder.appContext,
                        (ImageDefaults) loaderBuilder.defaults, Lazies.lazyOf(new LoaderInitializer(loaderBuilder, 0)),
                        Lazies.lazyOf(new LoaderInitializer(loaderBuilder, 1)), Lazies.lazyOf(new DefaultInitializer(21)),
                        (components = (ImageComponents) loaderBuilder.components) == null
                        ? new ImageComponents(empty = EmptyItems.INSTANCE, empty, empty, empty, empty) : components,
                        (ImageLoaderOptions) loaderBuilder.options);
                restartComposer.updateRememberedValue(loader);
                rememberedLoader = loader;
            }
            // This single loader instance is passed down to every assetSvg call in the screen, so
            // all SVG assets share it.
            AppImageLoader imageLoader = (AppImageLoader) rememberedLoader;
            boolean permissionRequested = ((ScannerState) state.getValue()).permissionRequested;
            boolean hasPermission = ((ScannerState) state.getValue()).hasCameraPermission;
            boolean settingsKeysChanged = restartComposer.changed(permissionRequested) | restartComposer.changed(hasPermission)
                    | restartComposer.changed(activity);
            Object rememberedOpenSettings = restartComposer.rememberedValue();
            // openSettings is recomputed when permissionRequested, hasCameraPermission or the
            // activity changes, and it is false when there is no activity. Otherwise
            // PermissionChecks.shouldOpenSettings decides it from the activity and
            // permissionRequested.
            if (settingsKeysChanged || rememberedOpenSettings == Composer.Companion.getEmpty()) {
                rememberedOpenSettings = activity != null
                        && PermissionChecks.shouldOpenSettings(activity, ((ScannerState) state.getValue()).permissionRequested);
                restartComposer.updateRememberedValue(rememberedOpenSettings);
            }
            boolean openSettings = (Boolean) rememberedOpenSettings;
            // A new PermissionContract is created on each run, while the result callback paired
            // with it is remembered on the view model, activity and context.
            PermissionContract contract = new PermissionContract(0);
            boolean resultKeysChanged = restartComposer.changedInstance(resolvedViewModel)
                    | restartComposer.changedInstance(activity) | restartComposer.changedInstance(context);
            Object rememberedResult = restartComposer.rememberedValue();
            if (resultKeysChanged || rememberedResult == Composer.Companion.getEmpty()) {
                rememberedResult = new ViewModelCallback(resolvedViewModel, activity, context, 18);
                restartComposer.updateRememberedValue(rememberedResult);
            }
            // rememberLauncher returns the launcher whose identity keys the onAllow action below,
            // so a new launcher rebuilds that action.
            ResultLauncher launcher = LauncherFactory.rememberLauncher(contract, (ValueCallback) rememberedResult,
                    restartComposer, 0);
            boolean requestKeysChanged = restartComposer.changedInstance(resolvedViewModel)
                    | restartComposer.changed(openSettings) | restartComposer.changedInstance(activity)
                    | restartComposer.changedInstance(launcher);
            Object rememberedRequest = restartComposer.rememberedValue();
            if (requestKeysChanged || rememberedRequest == Composer.Companion.getEmpty()) {
                // PermissionRequestAction captures openSettings, so a flip in openSettings has to
                // rebuild it, which is why openSettings is among its keys.
                rememberedRequest = new PermissionRequestAction(resolvedViewModel, openSettings, activity, launcher);
                restartComposer.updateRememberedValue(rememberedRequest);
            }
            ActionCallback onAllow = (ActionCallback) rememberedRequest;
            boolean startKeysChanged = restartComposer.changedInstance(resolvedViewModel)
                    | restartComposer.changedInstance(context);
            Object rememberedStart = restartComposer.rememberedValue();
            if (startKeysChanged || rememberedStart == Composer.Companion.getEmpty()) {
                rememberedStart = new EffectBlock(resolvedViewModel, context, null, 15);
                restartComposer.updateRememberedValue(rememberedStart);
            }
            SuspendBlock startBlock = (SuspendBlock) rememberedStart;
            // Keyed on UnitObject.INSTANCE, the start block runs once when this screen enters the
            // composition and is cancelled when it leaves. Later rebuilds of startBlock on a new
            // view model or context do not restart it.
            EffectsKt.LaunchedEffect(UnitObject.INSTANCE, startBlock, restartComposer, 6);
            LifecycleHolder lifecycleOwner = (LifecycleHolder) restartComposer.consume(LifecycleLocals.LOCAL_LIFECYCLE_OWNER);
            boolean lifecycleKeysChanged = restartComposer.changedInstance(resolvedViewModel)
                    | restartComposer.changedInstance(context) | restartComposer.changedInstance(lifecycleOwner);
            Object rememberedLifecycle = restartComposer.rememberedValue();
            if (lifecycleKeysChanged || rememberedLifecycle == Composer.Companion.getEmpty()) {
                rememberedLifecycle = new ViewModelCallback(lifecycleOwner, resolvedViewModel, context, 19);
                restartComposer.updateRememberedValue(rememberedLifecycle);
            }
            // The lifecycle callback is disposed and run again when lifecycleOwner or context
            // changes. A new view model alone rebuilds the callback but does not restart the
            // effect, since the view model is not one of its keys.
            EffectsKt.DisposableEffect(lifecycleOwner, context, (ValueCallback) rememberedLifecycle, restartComposer, 0);
            Boolean activated = ((ScannerState) state.getValue()).isActivated;
            boolean activatedKeysChanged = restartComposer.changed(state) | restartComposer.changedInstance(navigator);
            Object rememberedActivated = restartComposer.rememberedValue();
            if (activatedKeysChanged || rememberedActivated == Composer.Companion.getEmpty()) {
                rememberedActivated = new EffectBlock(navigator, state, null, 16);
                restartComposer.updateRememberedValue(rememberedActivated);
            }
            // Keyed on isActivated, this effect restarts only when that value changes, for example
            // from false to true. The block holds state, so it can read the latest value when it
            // runs.
            EffectsKt.LaunchedEffect(activated, (SuspendBlock) rememberedActivated, restartComposer, 0);
            String errorMessage = ((ScannerState) state.getValue()).errorMessage;
            boolean errorKeysChanged = restartComposer.changed(state) | restartComposer.changedInstance(activity)
                    | restartComposer.changedInstance(resolvedViewModel);
            Object rememberedError = restartComposer.rememberedValue();
            if (errorKeysChanged || rememberedError == Composer.Companion.getEmpty()) {
                rememberedError = new ErrorEffectBlock(activity, resolvedViewModel, state, null);
                restartComposer.updateRememberedValue(rememberedError);
            }
            // The error effect restarts whenever errorMessage changes, including to or from null.
            // A repeat of the same text is an equal key and does not restart it.
            EffectsKt.LaunchedEffect(errorMessage, (SuspendBlock) rememberedError, restartComposer, 0);
            // On a television the scanner is replaced by unsupportedTvContent, whose close action
            // is a remembered NavigateBackAction. The branch ends its trace and restart group
            // itself before returning, because the normal exit at the bottom of the function is
            // bypassed.
            if (DeviceTypes.isTelevision()) {
                restartComposer.startReplaceGroup(1281787871);
                boolean navigatorChanged = restartComposer.changedInstance(navigator);
                Object rememberedClose = restartComposer.rememberedValue();
                if (navigatorChanged || rememberedClose == Composer.Companion.getEmpty()) {
                    rememberedClose = new NavigateBackAction(navigator, 3);
                    restartComposer.updateRememberedValue(rememberedClose);
                }
                unsupportedTvContent((ActionCallback) rememberedClose, restartComposer, 0);
                restartComposer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                scope = restartComposer.endRestartGroup();
                if (scope != null) {
                    restarter = new ScreenRestarter(resolvedViewModel, changed, 0);
                    scope.updateScope(restarter);
                    return;
                }
                return;
            }
            // The empty replace group on this path gives it a group key different from the
            // television branch, so the two paths do not share slots.
            restartComposer.startReplaceGroup(1275014123);
            restartComposer.endReplaceGroup();
            FillElement fillMaxSize = androidx.compose.foundation.layout.c.c;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1,
                        "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            AppColors appColors = (AppColors) restartComposer.consume(ThemeLocals.LOCAL_COLORS);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The root column fills the screen with the theme background color, and the top bar
            // and the chosen content are stacked inside it.
            UiModifier rootModifier = androidx.compose.foundation.a.b(fillMaxSize, appColors.background, RectShapes.RECTANGLE);
            ColumnPolicy rootPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, AlignmentValues.START,
                    restartComposer, 0);
            int rootKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap rootLocals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier rootMaterialized = ModifierMaterializer.materialize(restartComposer, rootModifier);
            NodeConstructor constructor = UiNodeFactories.CONSTRUCTOR;
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer rootUpdater = Updater.constructor_impl(restartComposer);
            Updater.set_impl_2(rootUpdater, rootPolicy, UiNodeFactories.SET_MEASURE_POLICY);
            Updater.set_impl_2(rootUpdater, rootLocals, UiNodeFactories.SET_COMPOSITION_LOCALS);
            NodeSetter setKeyHash = UiNodeFactories.SET_COMPOSITE_KEY_HASH;
            if (rootUpdater.getInserting() || !ObjectChecks.areEqual(rootUpdater.rememberedValue(), rootKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(rootKeyHash, rootUpdater, rootKeyHash, setKeyHash);
            }
            Updater.set_impl_2(rootUpdater, rootMaterialized, UiNodeFactories.SET_MODIFIER);
            String title = StringResources.get(restartComposer, R.string.tv_activation_scanner_title);
            // The back action is remembered against the navigator and handed to tvActivationTopBar
            // as onBack.
            boolean navigatorChanged = restartComposer.changedInstance(navigator);
            Object rememberedBack = restartComposer.rememberedValue();
            if (navigatorChanged || rememberedBack == Composer.Companion.getEmpty()) {
                rememberedBack = new NavigateBackAction(navigator, 4);
                restartComposer.updateRememberedValue(rememberedBack);
            }
            tvActivationTopBar(title, (ActionCallback) rememberedBack, restartComposer, 0);
            // hasCameraPermission chooses the body, and the two branches use distinct
            // replace-group keys so switching between them replaces the subtree.
            if (((ScannerState) state.getValue()).hasCameraPermission) {
                restartComposer.startReplaceGroup(854875314);
                ScannerState value = (ScannerState) state.getValue();
                boolean viewModelChanged = restartComposer.changedInstance(resolvedViewModel);
                Object rememberedOnQr = restartComposer.rememberedValue();
                if (viewModelChanged || rememberedOnQr == Composer.Companion.getEmpty()) {
                    // The view model's onQrScanned is passed as a function reference. It is
                    // remembered so the same reference object is reused while the view model
                    // instance stays the same, which keeps the changedInstance checks in
                    // scannerContent and cameraPreview from reporting a change on every
                    // recomposition.
                    MethodReference1 onQrReference = new MethodReference1(1, resolvedViewModel,
                            TvActivationScannerViewModel.class, "onQrScanned", "onQrScanned(Ljava/lang/String;)V", 0, 20);
                    restartComposer.updateRememberedValue(onQrReference);
                    rememberedOnQr = onQrReference;
                }
                ValueCallback onQrScanned = (ValueCallback) (KFunctionRef) rememberedOnQr;
                boolean viewModelChanged1 = restartComposer.changedInstance(resolvedViewModel);
                Object rememberedEnable = restartComposer.rememberedValue();
                if (viewModelChanged1 || rememberedEnable == Composer.Companion.getEmpty()) {
                    // enableScanner becomes scannerContent's onCameraClick, so pressing the camera
                    // button calls it on the view model.
                    MethodReference0 enableReference = new MethodReference0(0, resolvedViewModel,
                            TvActivationScannerViewModel.class, "enableScanner", "enableScanner()V", 0, 11);
                    restartComposer.updateRememberedValue(enableReference);
                    rememberedEnable = enableReference;
                }
                // Flags 0 leave every slot for scannerContent to compare itself.
                scannerContent(value, onQrScanned, (ActionCallback) (KFunctionRef) rememberedEnable, imageLoader,
                        restartComposer, 0);
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(855118168);
                permissionContent(openSettings, onAllow, imageLoader, restartComposer, 0);
                restartComposer.endReplaceGroup();
            }
            // endNode closes the root column, so MenuTopPadding is emitted after it, outside that
            // column.
            restartComposer.endNode();
            MenuTopPadding.INSTANCE.render(restartComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
            resolvedViewModel = viewModel;
        }
        // Both the skipped path and the executed non-television path register a ScreenRestarter,
        // holding either the passed or the resolved view model.
        scope = restartComposer.endRestartGroup();
        if (scope == null) {
            return;
        }
        restarter = new ScreenRestarter(resolvedViewModel, changed, 1);
        scope.updateScope(restarter);
    }

    /**
     * Top bar showing title, with a navigation icon that calls onBack, colored from the theme's
     * primary color and given Insets.of(0). The title and icon contents are remembered composable
     * lambdas, so their instances stay the same while the captured title and onBack are refreshed.
     */
    public static final void tvActivationTopBar(String title, ActionCallback onBack, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(448938014);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(onBack) ? 32 : 16;
        }
        // 0x13 keeps the force bit and the low bits of two slots. 18 is 2 + 16, meaning both title
        // and onBack are unchanged.
        if (restartComposer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(448938014, dirty, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.TvActivationTopBar (ScreenTvActivationScanner.kt:209)");
            }
            InsetsSpec insets = Insets.of(0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1,
                        "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            AppColors appColors = (AppColors) restartComposer.consume(ThemeLocals.LOCAL_COLORS);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The bar colors are derived from appColors.primary on each run, so a theme change
            // reaches the bar through the LOCAL_COLORS read above.
            TopBarColors topBarColors = TopBarDefaults.colors(appColors.primary, restartComposer);
            TopBars.topBar(ComposableLambdaKt.rememberComposableLambda(-1455238438, true, new TitleContent(title, 6),
                    restartComposer, 54), null,
                    ComposableLambdaKt.rememberComposableLambda(1222288408, true, new NavigationIconContent(onBack, 8),
                    restartComposer, 54), null, 0.0F, insets, topBarColors, restartComposer, 390);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TopBarRestarter(title, onBack, changed, 16));
        }
    }

    /**
     * Content shown on a television instead of the scanner. A root box centers a column holding
     * the unavailable message in the theme's body style and onBackground color, a spacer, and a
     * primary button labelled from tv_activation_scanner_close that calls onClose.
     */
    public static final void unsupportedTvContent(ActionCallback onClose, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(101797725);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(onClose) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // (dirty & 3) != 2 lets the body skip only when onClose is unchanged and the force bit is
        // clear.
        if (restartComposer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(101797725, dirty, -1,
                        "com.sybeto.vpn.ui.screen.tvactivation.UnsupportedTvContent (ScreenTvActivationScanner.kt:669)");
            }
            UiModifier rootModifier = androidx.compose.foundation.layout.a.i(androidx.compose.foundation.layout.c.c, 24);
            BoxPolicy rootPolicy = BoxComposables.boxMeasurePolicy(AlignmentValues.CENTER, false);
            int rootKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap rootLocals = restartComposer.getCurrentCompositionLocalMap();
            UiModifier rootMaterialized = ModifierMaterializer.materialize(restartComposer, rootModifier);
            NodeConstructor constructor = UiNodeFactories.CONSTRUCTOR;
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer rootUpdater = Updater.constructor_impl(restartComposer);
            NodeSetter setMeasurePolicy = UiNodeFactories.SET_MEASURE_POLICY;
            Updater.set_impl_2(rootUpdater, rootPolicy, setMeasurePolicy);
            NodeSetter setLocals = UiNodeFactories.SET_COMPOSITION_LOCALS;
            Updater.set_impl_2(rootUpdater, rootLocals, setLocals);
            NodeSetter setKeyHash = UiNodeFactories.SET_COMPOSITE_KEY_HASH;
            if (rootUpdater.getInserting() || !ObjectChecks.areEqual(rootUpdater.rememberedValue(), rootKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(rootKeyHash, rootUpdater, rootKeyHash, setKeyHash);
            }
            NodeSetter setModifier = UiNodeFactories.SET_MODIFIER;
            Updater.set_impl_2(rootUpdater, rootMaterialized, setModifier);
            HorizontalAlignment centerHorizontally = AlignmentValues.CENTER_HORIZONTALLY;
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, centerHorizontally,
                    restartComposer, 48);
            int columnKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(restartComposer, 0));
            CompositionLocalMap columnLocals = restartComposer.getCurrentCompositionLocalMap();
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            UiModifier columnMaterialized = ModifierMaterializer.materialize(restartComposer, emptyModifier);
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer columnUpdater = Updater.constructor_impl(restartComposer);
            Updater.set_impl_2(columnUpdater, columnPolicy, setMeasurePolicy);
            Updater.set_impl_2(columnUpdater, columnLocals, setLocals);
            if (columnUpdater.getInserting() || !ObjectChecks.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                NodeUpdates.applyCompositeKeyHash(columnKeyHash, columnUpdater, columnKeyHash, setKeyHash);
            }
            Updater.set_impl_2(columnUpdater, columnMaterialized, setModifier);
            String message = StringResources.get(restartComposer, R.string.tv_activation_scanner_unavailable_on_tv);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1217633082, 6, -1,
                        "com.sybeto.vpn.ui.theme.AppTheme.<get-typography> (Theme.kt:27)");
            }
            AppTypography typography = (AppTypography) restartComposer.consume(ThemeLocals.LOCAL_TYPOGRAPHY);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The message takes its style from typography.body, while its color comes separately
            // from appColors.onBackground.
            TextStyleSpec messageStyle = typography.body;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2083551495, 6, -1,
                        "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)");
            }
            AppColors appColors = (AppColors) restartComposer.consume(ThemeLocals.LOCAL_COLORS);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            TextComposable.text(message, null, appColors.onBackground, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, messageStyle, restartComposer, 0, 0, 131066);
            SpacerComposable.spacer(androidx.compose.foundation.layout.c.d(emptyModifier, 12), restartComposer, 6);
            String closeLabel = StringResources.get(restartComposer, R.string.tv_activation_scanner_close);
            // dirty << 24 & 0xe000000 moves onClose's bits from slot 0 (bits 1 to 3) to bits 25 to
            // 27, which is slot 8 of primaryButton, the position where onClose is passed (1 + 3 ×
            // 8 = 25). The 6 goes in slot 0 for the modifier built here.
            AppButtons.primaryButton(androidx.compose.foundation.layout.c.d(
                    androidx.compose.foundation.layout.c.c(emptyModifier, 1.0F), 44), closeLabel,
                    null, 0L, 0L, 0.0F, false, false, onClose, restartComposer, dirty << 24 & 0xe000000 | 6, 252);
            // Closes the column and then the root box, in reverse order of opening.
            restartComposer.endNode();
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new UnsupportedRestarter(onClose, changed, 12));
        }
    }
}
