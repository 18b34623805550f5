/*
 * Each branch casts p1 and p2 to the types it expects, so a mismatched caseIndex or argument
 * throws ClassCastException. Cases 0 to 12 and 15 to 17 flatten a text or UI state object into a
 * list or a single value, which is then restorable. Nested objects go through Savers.save with the
 * same SaverScope, so each entry is itself in saved form. The position of each list entry is what
 * restoring relies on. Cases 13 and 14 resolve serializers for type arguments. Case 18 onward are
 * fold steps over coroutine context elements.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope

/**
 * Several merged two-argument functions: save functions of text savers and
 * coroutine context folds. [caseIndex] selects which one runs.
 */
class StateSaverFunction(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        0 -> {
            val scope = p1 as SaverScope
            // The third entry is a newly built LineHeightMode, not a value read from code.
            val code = p2 as LineHeightStyle

            arrayListOf(

                code.alignment, code.trim, LineHeightMode(),

            )

        }
        1 -> {
            val scope = p1 as SaverScope
            val src = p2 as AnnotatedRange
            val string = src.item
            // The kind is found first so that restoring can pick the matching saver; any other
            // item type throws UnsupportedOperationException.
            val kind = when (string) {
                is ParagraphStyle -> AnnotationType.Paragraph
                is SpanStyle -> AnnotationType.Span
                is VerbatimTtsAnnotation -> AnnotationType.VerbatimTts
                is UrlAnnotation -> AnnotationType.Url
                is LinkAnnotationUrl -> AnnotationType.Link
                is LinkAnnotationClickable -> AnnotationType.Clickable
                is StringAnnotation -> AnnotationType.String
                else -> throw UnsupportedOperationException()
            }
            // Every kind except String goes through its own saver, while a StringAnnotation stores
            // its raw value.
            val ofStyle = when (kind) {
                AnnotationType.Paragraph ->
                    Savers.save(string as ParagraphStyle, Savers.paragraphStyleSaver, scope)
                AnnotationType.Span ->
                    Savers.save(string as SpanStyle, Savers.spanStyleSaver, scope)
                AnnotationType.VerbatimTts ->
                    Savers.save(string as VerbatimTtsAnnotation, Savers.verbatimTtsAnnotationSaver, scope)
                AnnotationType.Url ->
                    Savers.save(string as UrlAnnotation, Savers.urlAnnotationSaver, scope)
                AnnotationType.Link ->
                    Savers.save(string as LinkAnnotationUrl, Savers.linkSaver, scope)
                AnnotationType.Clickable ->
                    Savers.save(string as LinkAnnotationClickable, Savers.clickableSaver, scope)
                AnnotationType.String ->
                    (string as StringAnnotation).value
            }
            // Layout is [kind, saved item, start, end, tag].
            arrayListOf(

                kind, ofStyle, src.start, src.end, src.tag,

            )

        }
        2 -> {
            val scope = p1 as SaverScope
            val link = p2 as LinkAnnotationClickable
            // Layout is [tag, saved styles].
            arrayListOf(

                link.tag, Savers.save(link.styles, Savers.textLinkStylesSaver, scope),

            )

        }
        // Only the verbatim text is kept, and the scope goes unused.
        3 -> {
            val scope = p1 as SaverScope
            (p2 as VerbatimTtsAnnotation).verbatim
        }
        4 -> {
            val scope = p1 as SaverScope
            (p2 as UrlAnnotation).url
        }
        5 -> {
            val scope = p1 as SaverScope
            val style = p2 as ParagraphStyle
            // Nine entries in fixed order, with textAlign, textDirection and hyphens stored as
            // they are and the rest saved through their savers.
            arrayListOf(

                style.textAlign, style.textDirection, Savers.save(style.lineHeight, Savers.textUnitSaver, scope),

                Savers.save(style.textIndent, Savers.textIndentSaver, scope), Savers.save(style.platformStyle, PlatformSavers.platformParagraphStyleSaver, scope), Savers.save(style.lineHeightStyle, Savers.lineHeightStyleSaver, scope),

                Savers.save(style.lineBreak, PlatformSavers.lineBreakSaver, scope), style.hyphens, Savers.save(style.textMotion, PlatformSavers.textMotionSaver, scope),

            )

        }
        6 -> {
            val scope = p1 as SaverScope
            val span = p2 as SpanStyle
            // Fourteen entries; the sixth is always the constant -1 rather than a field of span.
            arrayListOf(

                Savers.save(span.textForegroundStyle.color, Savers.colorSaver, scope), Savers.save(span.fontSize, Savers.textUnitSaver, scope),

                Savers.save(span.fontWeight, Savers.fontWeightSaver, scope), span.fontStyle, span.fontSynthesis,

                -1,

                span.fontFeatureSettings, Savers.save(span.letterSpacing, Savers.textUnitSaver, scope), Savers.save(span.baselineShift, Savers.baselineShiftSaver, scope),

                Savers.save(span.textGeometricTransform, Savers.textGeometricTransformSaver, scope), Savers.save(span.localeList, Savers.localeListSaver, scope), Savers.save(span.background, Savers.colorSaver, scope),

                Savers.save(span.textDecoration, Savers.textDecorationSaver, scope), Savers.save(span.shadow, Savers.shadowSaver, scope),

            )

        }
        7 -> {
            val scope = p1 as SaverScope
            val shadow = p2 as TextLinkStyles
            // The four styles are saved with spanStyleSaver in the order normal, focused, hovered,
            // pressed.
            arrayListOf(

                Savers.save(shadow.style, Savers.spanStyleSaver, scope), Savers.save(shadow.focusedStyle, Savers.spanStyleSaver, scope),

                Savers.save(shadow.hoveredStyle, Savers.spanStyleSaver, scope), Savers.save(shadow.pressedStyle, Savers.spanStyleSaver, scope),

            )

        }
        8 -> {
            val scope = p1 as SaverScope
            val data = p2 as PlatformParagraphStyle
            // The second entry is a new EmojiSupportMatch, not a value read from data.
            arrayListOf(

                data.includeFontPadding, EmojiSupportMatch(),

            )

        }
        // A LineBreak is saved as its mask value alone.
        9 -> {
            val scope = p1 as SaverScope
            (p2 as LineBreak).mask
        }
        10 -> {
            val scope = p1 as SaverScope
            val config = p2 as TextMotion
            // Layout is [linearity, subpixelTextPositioning].
            arrayListOf(

                config.linearity, config.subpixelTextPositioning,

            )

        }
        11 -> {
            val scope = p1 as SaverScope
            (p2 as IntStateHolder).intState.intValue
        }
        12 -> {
            val scope = p1 as SaverScope
            (p2 as ReferenceHolder).reference.get()
        }
        // Serializers for the type arguments in values come from the default module; the !! throws
        // NullPointerException if that lookup returns null.
        13 -> {
            val clazz = p1 as ClassReference
            val values = p2 as List<*>
            val transform = SerializersModules.defaultModule
            val pairs = SerializerResolver.serializersForParameters(transform, values, true)!!
            SerializerResolver.parametrizedSerializerOrNull(clazz, pairs, TypeClassifierLambda(values, 0))
        }
        14 -> {
            val clazz = p1 as ClassReference
            val values = p2 as List<*>
            val pairs = SerializerResolver.serializersForParameters(SerializersModules.defaultModule, values, true)!!
            // Same lookup as case 13, but a found serializer is wrapped as nullable, and a null
            // result stays null.
            SerializerResolver.parametrizedSerializerOrNull(clazz, pairs, TypeClassifierLambda(values, 1))
                ?.let { SerializerExtensions.nullable(it) }
        }
        15 -> {
            val scope = p1 as SaverScope
            ((p2 as SheetState).draggableState.currentValueState as MutableState<*>).value
        }
        16 -> {
            val scope = p1 as SaverScope
            val legacy = p2 as ScrollerPosition
            // For example, a horizontal scroller at offset 12.5 saves [12.5, false].
            val isVertical = legacy.orientationState.value == Orientation.Vertical
            listOf(legacy.offsetState.floatValue, isVertical)

        }
        17 -> {
            val scope = p1 as SaverScope
            val saver = p2 as TextFieldValue
            // Layout is [saved annotated string, saved selection].
            arrayListOf(

                Savers.save(saver.annotatedString, Savers.annotatedStringSaver, scope), Savers.save(saver.selection, Savers.textRangeSaver, scope),

            )

        }
        18 -> {
            val element = p2 as CoroutineContextElement
            if (element is ThreadContextElement<*>) {
                // Counts thread context elements; a zero count yields the element itself
                val next = p1 as? Int ?: 1
                // Trace from a start of 0: the first thread element returns the element, the
                // second sees a non-Int and returns 2, and the third returns 3. Other elements
                // leave the accumulator unchanged.
                if (next == 0) element else next + 1
            } else {
                p1
            }

        }
        19 -> {
            // Keeps the first ThreadContextElement met; once collected is non-null, later elements
            // are ignored.
            val collected = p1 as ThreadContextElement<*>?
            val element = p2 as CoroutineContextElement
            collected ?: element as? ThreadContextElement<*>

        }
        else -> {
            val state = p1 as ThreadState
            val context = p2 as CoroutineContextElement
            if (context is ThreadContextElement<*>) {
                // The value returned by updateThreadContext is stored at the same index as its
                // element, so values and elements stay paired. The index must stay below the size
                // of both arrays.
                val previous = context.updateThreadContext(state.context)
                val index = state.index
                state.values[index] = previous
                state.index = index + 1
                state.elements[index] = context
            }
            // The same state object is returned so the fold passes it on to the next element.
            state

        }
    }
}
