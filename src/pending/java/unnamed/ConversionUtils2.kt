/*
 * Gathers conversion helpers: reading a stream into one byte array, picking a Material motion spec
 * from an enum ordinal, and turning plain Kotlin values or p49 entities into ef8 trees.
 * readStreamToBytes fills a deque of growing chunks and passes it to concatChunks, which joins
 * them into an array holding exactly the bytes read. The two JSON converters recurse into nested
 * maps, lists or children, and they share no state with the other methods.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import java.io.IOException
import java.util.ArrayDeque
import kotlin.math.max
import kotlin.math.min

object ConversionUtils2 {
    /**
     * Joins chunks in deque order into one array of totalLen bytes. The deque must hold at least
     * that many bytes, or remove throws NoSuchElementException. It removes chunks only as far as
     * it needs them.
     */
    fun concatChunks(
        chunks: ArrayDeque<ByteArray>,
        totalLen: Int
    ): ByteArray {
        if (chunks.isEmpty()) return byteArrayOf()
        val lastChunk = chunks.remove()
        // Fast path: a first chunk that already has the full length is returned as is, with no
        // copy.
        if (lastChunk.size == totalLen) return lastChunk
        var remaining = totalLen - lastChunk.size
        // copyOf copies the first chunk and also truncates or zero-pads it to totalLen. With
        // totalLen 0 and a 128-byte chunk, remaining is -128, the result is empty and the loop is
        // skipped.
        val resultArr = lastChunk.copyOf(totalLen)
        var offset = totalLen - remaining
        while (remaining > 0) {
            val chunk = chunks.remove()
            // min trims a chunk that is only partly filled. For example, totalLen 300 with chunks
            // of 128 and 512 copies 128 bytes, then 172.
            val chunkLen = min(remaining, chunk.size)
            chunk.copyInto(
                destination = resultArr,
                destinationOffset = offset,
                endIndex = chunkLen
            )
            offset += chunkLen
            remaining -= chunkLen
        }
        return resultArr
    }

    @Throws(IOException::class)
    fun readStreamToBytes(stream: kf0): ByteArray {
        val maxChunkArrLen: Int = Int.MAX_VALUE - 8
        val expectedInitialChunkCount = 20
        val expectedInitialChunkSize = 128
        val defaultChunkSize = 4096
        val chunkStreamBufferSize = 8192
        val chunks = ArrayDeque<ByteArray>(expectedInitialChunkCount)
        // highestOneBit(0) is 0, so the first chunk is max(128, 0) = 128 bytes, which is under the
        // 8192 cap.
        val totalExpectedArrLen = java.lang.Integer.highestOneBit(0) * 2
        var chunkArrLen = min(chunkStreamBufferSize, max(expectedInitialChunkSize, totalExpectedArrLen))
        var bytesRead = 0
        while (bytesRead < maxChunkArrLen) {
            // Keeps the sum of chunk sizes from going past maxChunkArrLen.
            val chunkLen = min(chunkArrLen, maxChunkArrLen - bytesRead)
            val chunk = ByteArray(chunkLen)
            chunks.add(chunk)
            var idx = 0
            while (idx < chunkLen) {
                val read = stream.read(chunk, idx, chunkLen - idx)
                // At end of stream the current chunk may be only partly filled, so concatChunks
                // gets the true count and drops the unread tail.
                if (read == -1) return concatChunks(chunks, totalLen = bytesRead)
                idx += read
                bytesRead += read
            }
            // Grow the next chunk, saturating at the Int range.
            val multiplicativeIncrease = chunkArrLen.toLong() * if (chunkArrLen < defaultChunkSize) 4 else 2
            // Chunk sizes run 128, 512, 2048, 8192, growing four times while below 4096, then
            // double to 16384, 32768 and so on.
            chunkArrLen = when {
                multiplicativeIncrease > Int.MAX_VALUE -> Int.MAX_VALUE
                multiplicativeIncrease < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> multiplicativeIncrease.toInt()
            }
        }
        // The maximum array size is filled; any further byte cannot fit.
        if (stream.read() != -1) {
            throw OutOfMemoryError("input is too large to fit in a byte array")
        }
        return concatChunks(chunks, totalLen = maxChunkArrLen)
    }

    @Composable
    fun <T> motionSchemeSpec(
        key: er4
    ): FiniteAnimationSpec<T> {
        // Reads the theme's motion scheme, so this must run inside composition under a
        // MaterialTheme.
        val scheme = MaterialTheme.motionScheme
        // Ordinals 0 to 2 give spatial specs and 3 to 5 give effects specs, each in the order
        // default, fast, slow. Any other ordinal throws.
        return when (key.ordinal) {
            0 -> scheme.defaultSpatialSpec<T>()
            1 -> scheme.fastSpatialSpec<T>()
            2 -> scheme.slowSpatialSpec<T>()
            3 -> scheme.defaultEffectsSpec<T>()
            4 -> scheme.fastEffectsSpec<T>()
            5 -> scheme.slowEffectsSpec<T>()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun toJsonElement(
        value: Any?
    ): ef8 {
        // Long and Int both become doubles, so 3, 3L and 3.0 give equal zd8 values. A Float or
        // Short matches no branch and throws.
        return when (value) {
            null -> ef8.R
            is String -> pf8(value)
            is Double -> zd8(value)
            is Long -> zd8(value.toDouble())
            is Int -> zd8(value.toDouble())
            is Boolean -> nd8(value)
            is Map<*, *> -> ue8().apply {
                // The value is converted before the null-key check, so an unsupported value under
                // a null key still throws even though that entry is dropped.
                value.keys.forEach { key ->
                    val v = toJsonElement(value[key])
                    if (key != null) {
                        j(key.toString(), v)
                    }
                }
            }

            is List<*> -> id8().apply {
                value.forEach {
                    val element = toJsonElement(it)
                    B(z(), element)
                }
            }

            else -> throw IllegalArgumentException("Invalid value type")
        }
    }

    fun toJsonEntity(
        entity: p49?
    ): ef8 {
        if (entity == null) return ef8.Q
        // Cases are keyed on x() minus one, so an x() of 2 selects strings and 5 selects the
        // nested case. Any other x() throws.
        return when (entity.x() - 1) {
            1 -> when {
                // When r() is false, the string case yields the shared ef8.a0 instead of a pf8.
                entity.r() -> pf8(entity.s())
                else -> ef8.a0
            }
            2 -> when {
                entity.v() -> zd8(entity.w())
                else -> zd8(null)
            }
            3 -> when {
                entity.t() -> nd8(entity.u())
                else -> nd8(null)
            }
            4 -> {
                // Each child is converted by this same method, in order, before being passed to
                // hf8 with q().
                val children = entity.p().mapTo(ArrayList<ef8>()) { toJsonEntity(it) }
                hf8(entity.q(), children)
            }
            else -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
        }
    }
}
