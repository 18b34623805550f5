/*
 * A Runnable that runs one of two jobs, chosen by variant, on its five untyped fields. Variant 0
 * measures text in the background: it resolves the style against the selector inside a mutable
 * Compose snapshot, runs a paragraph pass with the font resolver and density, then applies the
 * snapshot, all inside a trace section. Any other variant reads the value held by a holder's
 * future and hands it to an action, together with a context, options and a listener.
 */
package unnamed

import android.content.Context
import android.os.Trace
import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.ExecutionException

class BackgroundMeasureTask(val measurer: Any?, val source: Any?, val text: Any?, val resolver: Any?, val callback: Any?, val variant: Int) : Runnable {

    override fun run() {
        if (variant == 0) {
            val style = measurer as MeasureStyle?
            val direction = source as ServerSelector?
            val content = text as String?
            val density = resolver as MeasureDensity?
            val fonts = callback as FontResolver?
            Trace.beginSection("BackgroundTextMeasurement")
            try {
                // The snapshot is created before the inner try, so each exit path below can
                // dispose it.
                val snapshot: MutableSnapshot = Snapshot.takeMutableSnapshot()
                try {
                    snapshot.enter {
                        val resolvedStyle = StyleResolver.resolve(style, direction)
                        val empty = emptyList<Any?>()
                        ParagraphRunner(content, resolvedStyle, empty, empty, fonts, density).run()
                    }
                } catch (t: Throwable) {
                    // If the block throws, the snapshot is disposed without being applied, and the
                    // original error is rethrown.
                    snapshot.dispose()
                    throw t
                }
                try {
                    // check() throws if the apply did not succeed, and the finally block still
                    // disposes the snapshot in that case.
                    snapshot.apply().check()
                } finally {
                    snapshot.dispose()
                }
            } finally {
                // This runs on every path, so each beginSection is matched even when measuring or
                // applying throws.
                Trace.endSection()
            }
        } else {
            val action = measurer as ContextAction
            val holder = source as FutureHolder
            val context = text as Context?
            val options = resolver as TaskOptions?
            val listener = callback as TaskCallback?
            try {
                // Any other variant is cast without a null check, so a null or mismatched action
                // or holder fails here with a cast exception.
                action.perform(context, FutureResults.get(holder.future) as FutureValue?, options, listener)
            } catch (e: InterruptedException) {
                // Both waiting failures are rethrown as RuntimeException with the original
                // exception as the cause.
                throw RuntimeException(e)
            } catch (e: ExecutionException) {
                throw RuntimeException(e)
            }
        }
    }

}
