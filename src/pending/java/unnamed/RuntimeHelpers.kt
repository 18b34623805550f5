/*
 * Collects static helpers: null checks, an uninitialized-property check, three-way comparisons,
 * drawable and outline utilities that branch on the API level, and coroutine and byte-sink
 * helpers. Each null-check helper and throwUninitialized builds its exception, passes it through
 * trimStackTrace with this object's class name, then throws it, so the reported trace begins at
 * the caller. closeSink and startDetached work together: a close without an error runs the sink's
 * flushAndClose through startDetached, which sends any failure to detachedCompletion. The write
 * helpers and readAllInto fill the buffer returned by f() and then hand the sink to pk9.f.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import java.io.EOFException
import java.util.Arrays

object RuntimeHelpers {

    // Completion passed to coroutines started by startDetached.
    @JvmField
    val detachedCompletion = d21(2)


    /**
     * Wraps block and target in ef0, starts the job from scope and context through lb9.d, and
     * passes fe0(target, 2) to job.p before returning. The result bundles target and job in c98.
     */
    @JvmStatic
    fun launchCoroutine(
        scope: ue1,
        coroutineContext: ke1,
        target: ae0,
        block: ht2,
    ): c98 {
        val job = lb9.d(scope, coroutineContext, null, ef0(block, target, null, 1), 2)
        job.p(fe0(target, 2))
        return c98(target, job)
    }

    /**
     * When no context is given, a72.X is used, and every call gets a fresh ae0(false) as its
     * target.
     */
    @JvmStatic
    fun ue1.launchCoroutineDefault(
        coroutineContext: ke1 = a72.X,
        block: ht2,
    ): c98 = launchCoroutine(this, coroutineContext, ae0(false), block)


    /**
     * Both null gives true. Otherwise first's equals decides, so a non-null first compared with a
     * null second gives whatever first.equals(null) returns.
     */
    @JvmStatic
    fun equalsNullSafe(
        first: Any?,
        second: Any?
    ): Boolean {
        return if (first == null) {
            second == null
        } else {
            first == second
        }
    }

    @JvmStatic
    fun cancelScope(holder: hr0) {
        // Passes null as the cancellation cause.
        holder.a().cancel(null)
    }

    @JvmStatic
    fun throwIfNull(value: Any?) {
        if (value == null) {
            val exception = NullPointerException()
            exception.trimStackTrace(RuntimeHelpers::class.java.name)
            throw exception
        }
    }

    @JvmStatic
    fun throwIfNullWithMessage(value: Any?, message: String) {
        if (value == null) {
            val exception = NullPointerException(message)
            exception.trimStackTrace(RuntimeHelpers::class.java.name)
            throw exception
        }
    }

    /**
     * For example, expression "view.tag" gives the message "view.tag must not be null".
     */
    @JvmStatic
    fun throwIfNullExpression(value: Any?, expression: String) {
        if (value == null) {
            val exception = NullPointerException("$expression must not be null")
            exception.trimStackTrace(RuntimeHelpers::class.java.name)
            throw exception
        }
    }

    @JvmStatic
    fun throwIfNullParameter(value: Any?, parameterName: String) {
        if (value == null) {
            // parameterNullMessage reads the current thread's stack on its own, so it has to be
            // called from inside this object, where its first loop can find a frame of this class.
            val exception = NullPointerException(parameterNullMessage(parameterName))
            exception.trimStackTrace(RuntimeHelpers::class.java.name)
            throw exception
        }
    }

    @JvmStatic
    fun bg0.closeSink(
        e: Throwable?,
    ) {
        // With no error, the sink's flushAndClose runs as a detached coroutine. With an error,
        // a(e) is called on the sink directly.
        if (e == null) {
            startDetached(
                a0(
                    1, this, bg0::class.java, "flushAndClose",
                    "flushAndClose(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 4
                )
            )
        } else {
            a(e)
        }
    }


    /**
     * Comparing instead of subtracting means extreme values cannot overflow. For example,
     * compareInts(3, 7) gives -1 and compareInts(7, 7) gives 0.
     */
    @JvmStatic
    fun compareInts(a: Int, b: Int): Int = if (a < b) -1 else if (a > b) 1 else 0

    @JvmStatic
    fun compareLongs(a: Long, b: Long): Int = if (a < b) -1 else if (a > b) 1 else 0


    // Layers the overlay centered on the background, shrinking it to fit while keeping its aspect ratio.
    @JvmStatic
    fun combineDrawables(background: Drawable?, overlay: Drawable?, width: Int, height: Int): Drawable? {
        if (background == null) {
            return overlay
        }
        if (overlay == null) {
            return background
        }
        var layerWidth = width
        var layerHeight = height
        // A size of -1 means the overlay's intrinsic size is used, then the background's if the
        // overlay also reports -1.
        if (layerWidth == -1) {
            layerWidth = overlay.intrinsicWidth
            if (layerWidth == -1) {
                layerWidth = background.intrinsicWidth
            }
        }
        if (layerHeight == -1) {
            layerHeight = overlay.intrinsicHeight
            if (layerHeight == -1) {
                layerHeight = background.intrinsicHeight
            }
        }
        // Example: a 200x100 overlay on a 100x100 background gives ratio 2.0, which is at least
        // 1.0, so the overlay becomes 100x50.
        if (layerWidth > background.intrinsicWidth || layerHeight > background.intrinsicHeight) {
            val ratio = layerWidth.toFloat() / layerHeight
            if (ratio >= background.intrinsicWidth.toFloat() / background.intrinsicHeight) {
                layerWidth = background.intrinsicWidth
                layerHeight = (layerWidth / ratio).toInt()
            } else {
                layerHeight = background.intrinsicHeight
                layerWidth = (ratio * layerHeight).toInt()
            }
        }
        val layered = LayerDrawable(arrayOf(background, overlay))
        // Index 1 is the overlay, the second entry in the array.
        layered.setLayerSize(1, layerWidth, layerHeight)
        layered.setLayerGravity(1, Gravity.CENTER)
        return layered
    }

    // Names the first caller outside this object in the message.
    @JvmStatic
    fun parameterNullMessage(parameterName: String): String {
        val stackTrace = Thread.currentThread().stackTrace
        val name = RuntimeHelpers::class.java.name
        // The first loop skips the frames above this object, such as Thread.getStackTrace itself.
        // The second loop skips every frame of this class, which leaves the caller.
        var i = 0
        while (stackTrace[i].className != name) i++
        while (stackTrace[i].className == name) i++
        val element = stackTrace[i]
        return "Parameter specified as non-null is null: method ${element.className}.${element.methodName}, parameter $parameterName"
    }

    @JvmStatic
    fun mutateForTint(drawable: Drawable?, list: ColorStateList?, mode: PorterDuff.Mode?): Drawable? {
        if (drawable == null) {
            return null
        }
        var result: Drawable = drawable
        // The drawable is mutated only when a tint list is given, and the mode is set only in that
        // case too. Without a list, the same instance comes back unchanged.
        if (list != null) {
            result = result.mutate()
            if (mode != null) {
                result.setTintMode(mode)
            }
        }
        return result
    }

    @JvmStatic
    fun startDetached(block: ws2) {
        val completion = detachedCompletion
        try {
            // A block of type a40 is created with the completion, and any other block is wrapped
            // in wg3. Anything thrown while starting goes to gm9.a with the completion instead of
            // reaching the caller.
            gf8.b(xy8.b(if (block is a40) block.create(completion) else wg3(block)), Unit)
        } catch (e: Throwable) {
            gm9.a(completion, e)
        }
    }

    // Puts state_checked into the first free slot, or appends it if there is none.
    @JvmStatic
    fun withCheckedState(states: IntArray): IntArray {
        // The input array is never modified. Example: [A] becomes [A, checked], and [A, 0, 0]
        // becomes [A, checked, 0]. If checked appears before any 0, the same array is returned.
        for (i in states.indices) {
            val state = states[i]
            if (state == android.R.attr.state_checked) {
                return states
            }
            if (state == 0) {
                val copy = states.clone()
                copy[i] = android.R.attr.state_checked
                return copy
            }
        }
        val copy = Arrays.copyOf(states, states.size + 1)
        copy[states.size] = android.R.attr.state_checked
        return copy
    }

    @JvmStatic
    fun colorStateListOf(drawable: Drawable?): ColorStateList? {
        if (drawable is ColorDrawable) {
            return ColorStateList.valueOf(drawable.color)
        }
        // ColorStateListDrawable exists only from API 29, hence the version check. Any other
        // drawable, or null, gives null.
        if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
            return drawable.colorStateList
        }
        return null
    }


    @JvmStatic
    fun hr0.launchWithBlock(
        block: ws2,
    ) {
        this.a().p(block)
    }


    @JvmStatic
    fun throwReifiedUnsupported() {
        throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
    }


    // Drops every frame up to and including the last one of the given class.
    @JvmStatic
    fun RuntimeException.trimStackTrace(
        className: String,
    ) {
        val stackTrace = this.stackTrace
        val size = stackTrace.size
        // If no frame matches, lastIntrinsic stays -1 and the whole trace is kept. Example: [X,
        // Helper, Helper, Caller] keeps only [Caller].
        var lastIntrinsic = -1
        for (i in 0 until size) {
            if (className == stackTrace[i].className)
                lastIntrinsic = i
        }
        setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size))
    }


    @JvmStatic
    fun Outline.setOutlinePath(path: Path) {
        // From API 30 any path is accepted. On 29, a non-convex path makes setConvexPath throw,
        // and that is caught. Before 29, convexity is checked first, so a non-convex path leaves
        // the outline as it was.
        if (Build.VERSION.SDK_INT >= 30) {
            setPath(path)
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                setConvexPath(path)
            } catch (ex: IllegalArgumentException) {
                // A path that is not convex is ignored instead of crashing.
            }
        } else {
            if (path.isConvex) {
                setConvexPath(path)
            }
        }
    }

    @JvmStatic
    fun throwUninitialized(propertyName: String) {
        // Uses the same trimming as the null checks, so the trace starts at the code that read the
        // property.
        val exception = f21("lateinit property $propertyName has not been initialized", 0)
        exception.trimStackTrace(RuntimeHelpers::class.java.name)
        throw exception
    }

    @JvmStatic
    suspend fun bg0.writeByte(value: Byte) {
        (f() as lb0).p(value)
        pk9.f(this)
    }

    @JvmStatic
    suspend fun bg0.writeBytes(
        source: ByteArray, startIndex: Int, endIndex: Int,
    ) {
        (f() as lb0).write(source, startIndex, endIndex)
        pk9.f(this)
    }

    // Copies this source into the sink in chunks until the source is exhausted, flushing after each chunk.
    @JvmStatic
    suspend fun lx6.readAllInto(
        sink: bg0,
    ) {
        // Each pass asks ug3.f for a byte count, then reads until that many bytes have moved into
        // the sink's buffer. Example: a count of 10 with reads of 6 and then -1 throws "Only 6
        // were read."
        while (!r()) {
            val sinkBuffer = sink.f()
            val byteCount = ug3.f(this)
            val buffer = sinkBuffer as lb0
            // A negative count fails with IllegalArgumentException before any read.
            require(byteCount >= 0L) { "byteCount ($byteCount) < 0" }
            var remainingByteCount = byteCount
            while (remainingByteCount > 0L) {
                val read = s(buffer, remainingByteCount)
                if (read == -1L) throw EOFException(
                    "Source exhausted before reading $byteCount bytes. Only ${byteCount - remainingByteCount} were read."
                )
                remainingByteCount -= read
            }
            // The sink goes to pk9.f once per chunk, not once per read.
            pk9.f(sink)
        }
    }

    @JvmStatic
    suspend fun bg0.writeShort(value: Short) {
        (f() as lb0).u(value)
        pk9.f(this)
    }
}
