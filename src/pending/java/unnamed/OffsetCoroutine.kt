package unnamed

import androidx.compose.foundation.gestures.b

suspend fun offsetCoroutine(owner: wg6, offsetX: Float, offsetY: Float) {
    val target = owner.o0
    val x = offsetX
    // x goes into the high 32 bits, y into the low 32 bits.
    val packedOffset = (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or ((java.lang.Float.floatToRawIntBits(offsetY).toLong()) and 4294967295L)
    b.a(target, packedOffset)
}
