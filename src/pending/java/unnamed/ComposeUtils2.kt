/*
 * Converts between a single autofill hint string and ContentType, and snaps an integer onto a step
 * grid that starts at a given value.
 */
package unnamed

import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType

object ComposeUtils {

    fun createAutofillType(type: String): ContentType {
        return AndroidContentType(setOf(type))
    }

    fun toStringArray(type: ContentType): Array<String> {
        // Throws ClassCastException for any ContentType that is not an AndroidContentType.
        return (type as AndroidContentType).androidAutofillHints.toTypedArray()
    }

    /** Last value reached from [roundTo] towards [value] in steps of [step]. */
    fun floorToStep(
        roundTo: Int,
        value: Int,
        step: Int
    ): Int {
        if (step > 0) {
            if (roundTo < value) {
                // Example: roundTo 3, value 17, step 5 gives residue 3; 17 mod 5 is 2, and (2−3)
                // mod 5 is 4, so the result is 13.
                val baseResidue = positiveMod(roundTo, step)
                val fractionToRemove = positiveMod(positiveMod(value, step) - baseResidue, step)
                return value - fractionToRemove
            }

            return value
        }

        if (step < 0) {
            if (roundTo > value) {
                // Mirrors the positive case from above: roundTo 20, value 6, step −4 gives 8.
                val baseAbs = -step
                val baseResidue = positiveMod(value, baseAbs)
                val fractionToRemove = positiveMod(positiveMod(roundTo, baseAbs) - baseResidue, baseAbs)
                return value + fractionToRemove
            }

            return value
        }
        throw IllegalArgumentException("Step is zero.")
    }

    private fun positiveMod(value: Int, modulus: Int): Int {
        // Kotlin's % keeps the dividend's sign, so −1 % 5 is −1, which is corrected to 4. The
        // modulus must be positive.
        val remainder = value % modulus
        return if (remainder < 0) remainder + modulus else remainder
    }
}
