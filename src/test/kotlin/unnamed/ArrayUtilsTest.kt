package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Test

/**
 * The intersection keeps the elements found in both arrays in the first array's order, so 1,2,3
 * against 3,2,4 gives 2,3.
 */
class ArrayUtilsTest {
    @Test
    fun theIntersectionOfNonStringArraysKeepsTheSharedElements() {
        assertArrayEquals(arrayOf<Any>(2, 3), ArrayUtils.intersect(arrayOf<Any>(1, 2, 3), arrayOf<Any>(3, 2, 4)))
    }
}
