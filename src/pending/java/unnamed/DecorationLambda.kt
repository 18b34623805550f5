/*
 * Dispatches on kind to one of three callbacks, each casting the two captured values first and
 * second and the three invoke arguments to the types its branch expects. Kind 0 emits a Compose
 * row. The row holds a box with the passed content, then five bordered cells, each showing one
 * character of a TextFieldState2 text; the cell at the cursor gets a thicker border in the theme's
 * primary color. Kind 1 handles a pointer change for a DragInputNode, starting its event channel
 * and consumer on first use and sending the drag delta. Any other kind resolves a typeface for a
 * style and sets it as a span on a Spannable.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater

/**
 * kind selects the branch in invoke and is never range-checked: any value other than 0 or 1 runs
 * the span branch. first and second must hold the types of the branch that runs, or the casts
 * throw ClassCastException.
 */
class DecorationLambda(
    val kind: Int,
    val first: Any,
    val second: Any
) : ComposeFunction3<Any, Any, Any, Any> {

    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        when (this.kind) {
            0 -> {
                // first holds the Boolean state that gates highlighting and second the
                // TextFieldState2 whose text fills the cells; both values are read again on each
                // digit iteration during composition.
                val previousInvalutFilteredState = (this.first as MutableState<*>) as MutableState<*>
                val customerAmount = (this.second as State<*>) as State<*>
                val content = p1 as Function2<Composer, Int, Unit>
                val composer = p2 as Composer
                var currentState = p3 as Int
                // The code derives bits 1 and 2 of p3 only when both are clear: 4 if content
                // differs from the remembered instance, otherwise 2. Example: p3 = 0 with
                // unchanged content gives 2.
                if ((currentState and 6) == 0) {
                    currentState = currentState or if (composer.changedInstance(content)) 4 else 2
                }
                // The first argument is false only when bits 16 and 2 are set and bit 1 is clear.
                // Example: p3 = 16 with unchanged content becomes 18, and 18 and 19 = 18, so the
                // composer may take the skip branch at the end.
                if (composer.shouldExecute((currentState and 19) != 18, currentState and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1822769822,
                            currentState,
                            -1,
                            "com.sybeto.vpn.ui.dialog.vpn.settings.DialogSettingsVPNTv.Companion.Dialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DialogSettingsVPNTv.kt:400)"
                        )
                    }
                    // Row holding the inner text field and the digit cells
                    val measurePolicy = MeasurePolicyFactory.create(
                        Arrangements.start,
                        Alignments.top,
                        composer,
                        6
                    )
                    val currentCompositeKeyHash2 =
                        java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
                    val modifier = ModifierCompanion.instance
                    val materializeModifier = ModifierMaterializer.materialize(composer, modifier)
                    val constructor = ComposeUiNodes.nodeFactory
                    // Every node here is emitted in the same order: check the applier, open a
                    // reusable node, then create it on first insertion or reuse the existing one.
                    // After that come the measure policy, composition locals, key hash and
                    // modifier, and only then the children.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    // This row node stays open until after the digit loop, so the box and all five
                    // cells become its children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val composer4 = Updater.constructor_impl(composer)
                    Updater.set_impl_2(
                        composer4,
                        measurePolicy,
                        ComposeUiNodes.setMeasurePolicy
                    )
                    Updater.set_impl_2(
                        composer4,
                        currentCompositionLocalMap2,
                        ComposeUiNodes.setLocalMap
                    )
                    val composeFunction7 = ComposeUiNodes.setKeyHash
                    // The key hash is written only on first insertion or when the remembered value
                    // differs; otherwise the node keeps the hash it already has.
                    if (composer4.inserting || composer4.rememberedValue() != currentCompositeKeyHash2) {
                        LogHelper.updateKeyHash(
                            currentCompositeKeyHash2,
                            composer4,
                            currentCompositeKeyHash2,
                            composeFunction7
                        )
                    }
                    val composeFunction72 = ComposeUiNodes.setModifier
                    Updater.set_impl_2(composer4, materializeModifier, composeFunction72)
                    val height = androidx.compose.foundation.layout.c.i(modifier, 0)
                    val modifier2 = BoxMeasurePolicies.forAlignment(Alignments.topStart, false)
                    val currentCompositeKeyHash3 =
                        java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                    val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
                    val materializeModifier2 = ModifierMaterializer.materialize(composer, height)
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Here the measure policy and local map go through NodeSetup.initNode instead
                    // of being set one by one as for the row; despite its name, modifier2 holds
                    // the box measure policy aligned top-start.
                    val composer6 = NodeSetup.initNode(
                        composer,
                        modifier2,
                        ComposeUiNodes.setMeasurePolicy,
                        currentCompositionLocalMap3,
                        ComposeUiNodes.setLocalMap
                    )
                    if (composer6.inserting || composer6.rememberedValue() != currentCompositeKeyHash3) {
                        LogHelper.updateKeyHash(
                            currentCompositeKeyHash3,
                            composer6,
                            currentCompositeKeyHash3,
                            composeFunction7
                        )
                    }
                    Updater.set_impl_2(composer6, materializeModifier2, composeFunction72)
                    // content receives only the bits of the state under mask 14, and the box node
                    // is closed right after, so the content is its only child.
                    content.invoke(composer, currentState and 14)
                    composer.endNode()
                    // This group wraps all five cells as one replaceable region and is closed
                    // after the loop, before the row node itself ends.
                    composer.startReplaceGroup(1486213552)
                    // One cell per digit; the cell at the cursor gets a thicker, primary-colored border
                    for (i in 0..4) {
                        // Cell i is highlighted only while the Boolean in
                        // previousInvalutFilteredState is true and either i equals the text
                        // length, or i is 4 and the length is at least 4. Example: text "12"
                        // highlights cell 2, while text "12345" has length 5, which matches no
                        // index, so cell 4 is highlighted instead.
                        val customerAmount2 =
                            if ((previousInvalutFilteredState.value as Boolean) && (i == (customerAmount.value as TextFieldState2).text.length || (i == 4 && (customerAmount.value as TextFieldState2).text.length >= 4))) {
                                1
                            } else {
                                0
                            }
                        // Each cell shows the single character at index i, or an empty string once
                        // i passes the end of the text; characters after the fifth are never
                        // shown.
                        val topStart = if ((customerAmount.value as TextFieldState2).text.length > i) {
                            (customerAmount.value as TextFieldState2).text.substring(i, i + 1)
                        } else {
                            ""
                        }
                        val modifier3 = Alignments.center
                        val f = 10f
                        val modifier4 = androidx.compose.foundation.layout.a.m(modifier, f, 0.0f, 0.0f, 0.0f, 14)
                        if (!(1.0f > 0.0)) {
                            InlineChecks.throwIllegalArgument("invalid weight; must be greater than zero")
                        }
                        val materializeModifier3 = androidx.compose.foundation.layout.a.b(modifier4.then(
                            LayoutWeightElement(1.0f, true)
                        ))
                        // Each branch opens and closes its own replace group with a distinct key,
                        // so the composer records which branch ran. The highlighted branch reads
                        // colors from ThemeLocals.colors; the plain one uses a fixed ARGB value.
                        val currentColorPrimary =
                            if (customerAmount2 != 0) {
                                composer.startReplaceGroup(1486247305)
                                if (ComposerKt.isTraceInProgress()) {
                                    ComposerKt.traceEventStart(
                                        -2083551495,
                                        6,
                                        -1,
                                        "com.sybeto.vpn.ui.theme.AppTheme.<get-colors> (Theme.kt:22)"
                                    )
                                }
                                val themeColors = composer.consume(ThemeLocals.colors) as ThemeColors
                                if (ComposerKt.isTraceInProgress()) {
                                    ComposerKt.traceEventEnd()
                                }
                                val primary = themeColors.primary
                                composer.endReplaceGroup()
                                primary
                            } else {
                                composer.startReplaceGroup(1486247731)
                                composer.endReplaceGroup()
                                ArgbColors.fromLong(4286149758L)
                            }
                        // The border is 3 wide for the highlighted cell and 1 otherwise, with the
                        // chosen color and the shape from DpValues.rounded(4). It is applied on
                        // top of a modifier that gives every cell the same layout weight of 1.
                        val colorBorder = BorderModifiers.border(materializeModifier3, if (customerAmount2 != 0) 3f else 1f, currentColorPrimary, DpValues.rounded(4))
                        val modifier5 = BoxMeasurePolicies.forAlignment(modifier3, false)
                        val currentCompositeKeyHash4 =
                            java.lang.Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0))
                        val currentCompositionLocalMap4 = composer.currentCompositionLocalMap
                        val materializeModifier4 = ModifierMaterializer.materialize(composer, colorBorder)
                        val constructor2 = ComposeUiNodes.nodeFactory
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor2)
                        } else {
                            composer.useNode()
                        }
                        val composer8 = Updater.constructor_impl(composer)
                        Updater.set_impl_2(
                            composer8,
                            modifier5,
                            ComposeUiNodes.setMeasurePolicy
                        )
                        Updater.set_impl_2(
                            composer8,
                            currentCompositionLocalMap4,
                            ComposeUiNodes.setLocalMap
                        )
                        if (composer8.inserting || composer8.rememberedValue() != currentCompositeKeyHash4) {
                            LogHelper.updateKeyHash(
                                currentCompositeKeyHash4,
                                composer8,
                                currentCompositeKeyHash4,
                                ComposeUiNodes.setKeyHash
                            )
                        }
                        Updater.set_impl_2(composer8, materializeModifier4, ComposeUiNodes.setModifier)
                        val borderUI = 22
                        // Only the cell's character and a 22 sp size are passed explicitly; the
                        // remaining arguments are zero, false or null.
                        TextComposable.text(
                            topStart,
                            null,
                            0L,
                            TextUnits.sp(borderUI),
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            24576,
                            0,
                            262126
                        )
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When skipping, nothing in this group is emitted again and the nodes from the
                    // previous composition are kept.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // first is the DragInputNode that owns the channel and listening flag; second is
                // the MotionTracker fed with each accepted change; p3 supplies the offset combined
                // with the drag change's position.
                val keying = this.first as DragInputNode
                val adapterList = this.second as MotionTracker
                val change = p1 as PointerChange
                val dragChange = p2 as PointerChange
                val offset = p3 as PackedOffset
                // pendingOffset is cleared on every call, even when canDrag rejects the change and
                // nothing else happens.
                keying.pendingOffset = 0L
                if (keying.canDrag.invoke(change) as Boolean) {
                    // The event channel and its consumer are started once, on the first accepted change
                    if (!keying.listening) {
                        if (keying.events == null) {
                            keying.events = Channels.create(Int.MAX_VALUE, 6, null)
                        }
                        keying.listening = true
                        CoroutineBuilders.launch(
                            keying.coroutineScope,
                            null,
                            null,
                            DragEventsJob(keying, null),
                            3
                        )
                    }
                    // The tracker receives the raw change before the delta is computed and sent.
                    MotionTracking.addChange(adapterList, change, 0L)
                    // delta packs dragChange.position combined with offset.value; trySend does not
                    // suspend, and its result is ignored, so a failed send is dropped.
                    val delta = PackedOffset.combine(dragChange.position, offset.value)
                    val events = keying.events
                    if (events != null) {
                        events.trySend(DragDelta(delta))
                    }
                }
                return Unit
            }
            else -> {
                // first is the Spannable that receives the span and second holds the paragraph
                // whose font resolver and typeface tracker are used; p2 and p3 give the span's
                // start and end.
                val spannable = this.first as Spannable
                val holder = this.second as SpanCallbackHolder
                val style = p1 as TextSpanStyle
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = style.fontFamily
                val weight = style.fontWeight
                // Missing style parts fall back before resolving: weight to FontWeightSpec.normal,
                // style to 0 and synthesis to 65535, so resolve always receives a weight and plain
                // integer codes.
                val fontWeight = weight ?: FontWeightSpec.normal
                val fontStyle = style.fontStyle
                val styleValue = if (fontStyle != null) fontStyle.value else 0
                val synthesis = style.fontSynthesis
                val synthesisValue = if (synthesis != null) synthesis.value else 65535
                val intrinsics = holder.paragraph as TextParagraphIntrinsics
                val result = (intrinsics.fontResolver as FontResolver).resolve(fontFamily, fontWeight, styleValue, synthesisValue)
                val typeface: Typeface
                if (result !is FixedTypefaceResult) {
                    // Results that are not fixed are chained onto the paragraph's tracker
                    val previous = intrinsics.typefaceTracker
                    // Each non-fixed result pushes a new tracker linked to the previous one, so
                    // repeated spans on the same paragraph build a chain; the span then uses the
                    // tracker's typeface, not the result's.
                    val tracker = TypefaceTracker(result, previous)
                    intrinsics.typefaceTracker = tracker
                    typeface = tracker.typeface as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                // setSpan throws if start or end lies outside the Spannable or if end precedes
                // start.
                spannable.setSpan(CustomTypefaceSpan(typeface, 1), start, end, 33)
                return Unit
            }
        }
    }
}
