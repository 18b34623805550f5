/*
 * Draws a single-line, centred label through BasicText. When the text would overflow, its font
 * steps down toward the given minimum.
 */
package unnamed

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * One centred line that shrinks its font, down to [minFontSizeSp], until the text fits.
 */
@Composable
fun AutoSizeText(text: String, style: TextStyle, color: Color, modifier: Modifier, minFontSizeSp: Float) {
    // The largest size is the style's own fontSize, so text is never drawn larger than styled.
    // Because maxLines is 1, overflow shrinks the font instead of wrapping the text.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.copy(color = color, textAlign = TextAlign.Center),
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(minFontSize = minFontSizeSp.sp, maxFontSize = style.fontSize),
    )
}
