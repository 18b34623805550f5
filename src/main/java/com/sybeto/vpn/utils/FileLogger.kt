/*
 * Appends timestamped log lines to one file in the app's files directory, doing the writes in a
 * background IO scope. init must run first; until it sets the file, every log call is dropped.
 * Appends, clearing, tail reads and the rotation started by init each run under one mutex, so they
 * don't interleave. Rotation renames a log that has grown past 3 MiB and starts a fresh, empty
 * file.
 */
package com.sybeto.vpn.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileLogger {

    private const val DEFAULT_FILE = "app.log"
    /**
     * Stays null until init runs; while it is null, write returns at once, clear returns false and
     * readTail returns "".
     */
    @Volatile private var logFile: File? = null
    /**
     * Because of the SupervisorJob, one failed append doesn't cancel the scope or later appends.
     * After shutdown cancels the scope, new launches never run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    @Volatile private var enabled = true
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, the size at which rotation starts.
     */
    private const val MAX_BYTES: Int = 3 * 1024 * 1024
    fun path(): String? = logFile?.absolutePath
    /**
     * SimpleDateFormat is not thread-safe, so write guards ts with synchronized.
     */
    private val ts = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    fun init(context: Context, fileName: String = DEFAULT_FILE) {
        val f = File(context.filesDir, fileName)
        logFile = f
        f.parentFile?.mkdirs()
        // An existing file is checked for rotation asynchronously, under the same mutex as the
        // appends.
        if (!f.exists()) f.createNewFile() else scope.launch { mutex.withLock { rotateIfNeeded() } }
        i("FileLogger", "Logging to ${f.absolutePath}")
    }

    fun setEnabled(value: Boolean) { enabled = value }

    fun d(tag: String, msg: String) = write("DEBUG", tag, msg)

    fun i(tag: String, msg: String) = write("INFO", tag, msg)

    fun w(tag: String, msg: String) = write("WARN", tag, msg)

    fun e(tag: String, tr: Throwable) {
        val msg = buildString {
            append(tr::class.java.name)
            tr.message?.takeIf { it.isNotBlank() }?.let { append(": ").append(it) }
            append('\n')
            append(tr.stackTraceToString())
        }
        write("ERROR", tag, msg)
    }

    fun e(tag: String, msg: String, tr: Throwable? = null) {
        write("ERROR", tag, if (tr == null) msg else "$msg: ${tr::class.java.name}: ${tr.message}\n${tr.stackTraceToString()}")
    }

    fun v(tag: String, msg: String) = write("VERBOSE", tag, msg)

    private fun write(level: String, tag: String, msg: String) {
        if (!enabled) return
        val f = logFile ?: return
        // The timestamp is taken at call time, before the background append. Levels are padded to
        // five characters, so "INFO" becomes "INFO " while "VERBOSE" keeps all seven.
        val line = "${synchronized(ts) { ts.format(Date()) }} ${level.padEnd(5)}/$tag: $msg\n"
        scope.launch { mutex.withLock { f.appendText(line) } }
    }

    suspend fun clear(): Boolean = withContext(Dispatchers.IO) {
        // Writing "" truncates the file, and createNewFile recreates it if it is missing. The
        // result is false only when no file is set or it doesn't exist afterwards.
        mutex.withLock { logFile?.apply { writeText(""); createNewFile() }?.exists() ?: false }
    }

    suspend fun readTail(maxBytes: Long = 200 * 1024): String = withContext(Dispatchers.IO) {
        val f = logFile ?: return@withContext ""
        mutex.withLock {
            if (!f.exists()) return@withContext ""
            val len = f.length()
            // For example, with len 500,000 and maxBytes 204,800, reading starts at 295,200 and
            // takes the last 204,800 bytes. A shorter file is read whole from 0.
            val start = (len - maxBytes).coerceAtLeast(0)
            RandomAccessFile(f, "r").use { raf ->
                raf.seek(start)
                val bytes = ByteArray((len - start).toInt())
                raf.readFully(bytes)
                String(bytes)
            }
        }
    }

    // Archives the current log as "<name>-<date>_<suffix>.<ext>" once it grows too large
    fun rotateIfNeeded() {
        val f = logFile ?: return
        if (f.length() >= MAX_BYTES) {
            val parent = f.parentFile ?: return
            val base = f.nameWithoutExtension
            val ext = f.extension
            val stamp = day.format(Date())
            // The current millis modulo 100,000 tells apart archives made on the same day,
            // producing names like "app-<day>_4821.log".
            val rnd = System.currentTimeMillis() % 100_000
            val ext2 = if (ext.isNotEmpty()) ".$ext" else ""
            val archive = File(parent, "$base-${stamp}_$rnd$ext2")
            // runCatching swallows I/O failures, so logging goes on even if the rename or creation
            // throws.
            runCatching {
                f.renameTo(archive)
                f.createNewFile()
            }
        }
    }

    fun shutdown() { scope.cancel() }
}
