package unnamed

import android.graphics.Typeface
import androidx.compose.runtime.Composer

/**
 * Four-argument function object whose behaviour is selected by [kind]; [captured] holds the value
 * the selected branch works on.
 */
class ComposeLambdaAdapter(
  val captured: Any?,
  val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? =
    when (kind) {

      0 -> { // Resolves a typeface; results that may still change are tracked on the holder.
        val holder: TypefaceHolder = captured as TypefaceHolder
        val result = (holder.fontResolver as FontResolverImpl).resolve(
          p1 as FontFamilyKey,
          p2 as FontWeightKey,
          (p3 as FontStyleKey).value,
          (p4 as FontSynthesisKey).value,
        )
        // Anything other than a loaded font is wrapped and pushed onto holder.resolvedFonts,
        // chained to the previously tracked results.
        if (result !is LoadedFont) {
          val tracked = FailedFont(result, holder.resolvedFonts)
          holder.resolvedFonts = tracked
          tracked.typeface as Typeface
        } else {
          result.value as Typeface
        }
      }


      1 -> { // Forwards a navigation destination's content with the low flag bits of its int argument.
        val content: Function4<NavGraphScope, NavEntry, Composer, Int, Unit> =
          captured as Function4<NavGraphScope, NavEntry, Composer, Int, Unit>

        // Only mask 0x7e (bits 1 to 6) passes through. For example, flags 0xff become 0x7e.
        content.invoke(p1 as NavGraphScope, p2 as NavEntry, p3 as Composer, (p4 as Int) and 0x7e)
        Unit
      }



      else -> { // Clamps the position to the layout bounds before updating the drag state.
        val dragState: DragState = captured as DragState
        val valueArg: Boolean = p1 as Boolean

        val layout = p2 as SizedLayout
        val offsetArg: PackedOffset = p3 as PackedOffset
        val adjustment = p4 as DragAdjustment

        // Width sits in the high 32 bits and height in the low 32, each read as an int.
        val rawBounds: Long = layout.size()
        var upperX = (rawBounds shr 32).toInt().toFloat()
        var upperY = (rawBounds and 0xffffffffL).toInt().toFloat()

        var packedPos: Long = offsetArg.packedValue
        // The position packs two float bit patterns, x high and y low.
        val curX = Float.fromBits((packedPos shr 32).toInt())
        val curY = Float.fromBits((packedPos and 0xffffffffL).toInt())

        // An out-of-range axis clamps to 0 when negative and to the bound when above it. For
        // example, bounds 100x50 turn (-5, 80) into (0, 50).
        if (!(curX in 0f..upperX && curY in 0f..upperY)) {
          if (curX < 0f) {
            upperX = 0f
          } else if (!(curX > upperX)) {
            upperX = curX
          }
          if (curY < 0f) {
            upperY = 0f
          } else if (!(curY > upperY)) {
            upperY = curY
          }
          packedPos = (upperX.toRawBits().toLong() shl 32) or (upperY.toRawBits().toLong() and 0xffffffffL)
        }

        val proposed: Long = dragState.positionIn(layout, packedPos)
        // Skips the unspecified (NaN-packed) position.
        if ((proposed and 0x7fffffff7fffffffL) != 9205357640488583168L) {
          dragState.setActive(valueArg)
          dragState.pendingResult = null
          // The second position is the same unspecified value filtered above.
          dragState.updatePositions(proposed, 9205357640488583168L, false, adjustment)
          Interactions.reset(dragState.interaction)
          dragState.moved = false
          dragState.refresh()
          dragState.started = true
        }

        Unit
      }
    }
}
