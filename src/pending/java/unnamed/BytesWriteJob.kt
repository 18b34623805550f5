/*
 * Writes the first length bytes of data to encoder, from offset 0, when run.
 */
package unnamed

class BytesWriteJob(
    val encoder: CompletionFlag,
    val data: ByteArray,
    val length: Int,
) {
    suspend fun run() {
        writeBytes(encoder, data, 0, length)
    }
}
