/*
 * Inflates one chunk of compressed data into a reusable byte buffer, adds the produced bytes to a
 * running CRC32 and writes them to an output channel.
 */
package unnamed

import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.Inflater

object EncoderInflater {
    val limiter = ListUtils(17)

    val inflateWriter = ListUtils2("encoder-inflate-writer")

    suspend fun inflateInto(inflater: Inflater, channel: OutputChannel, buffer: ByteBuffer, crc: CRC32): Int {
        (buffer as Buffer).clear()
        // The buffer must be backed by an array. After clear() the write starts at index 0, and n
        // may be 0 when the inflater needs more input or a dictionary.
        val n = inflater.inflate(buffer.array(), buffer.position(), buffer.remaining())
        (buffer as Buffer).position(buffer.position() + n)
        (buffer as Buffer).flip()
        Checksums.update(crc, buffer)
        // The flip sets the readable range to the first n bytes, so the checksum and the write
        // both see exactly the inflated output.
        SelectionHost.writeBytes(channel, buffer)
        return n
    }
}
