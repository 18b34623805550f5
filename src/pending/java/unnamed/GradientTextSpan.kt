/*
 * Draws span text with an alpha and a shader that comes from a derived Compose state. offsetState
 * holds a packed offset value, and shaderState is computed by SwitchTask over this span. Each draw
 * applies the alpha, then the latest derived shader.
 */
package unnamed

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf

class GradientTextSpan(
    val brush: zq6,
    val alpha: Float
) : CharacterStyle(),
    UpdateAppearance {
    val offsetState: MutableState<OffsetValue> = mutableStateOf(
        OffsetValue(9205357640488583168L)
    )
    /**
     * Read on every draw, so whatever shader the derived state currently yields is used, including
     * null.
     */
    val shaderState: State<Shader?> =
        derivedStateOf(SwitchTask(this, 22))

    override fun updateDrawState(paint: TextPaint) {
        TextPaintAlpha.setAlpha(paint, alpha)
        paint.shader = shaderState.value
    }
}
