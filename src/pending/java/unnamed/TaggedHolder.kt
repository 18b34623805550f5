/*
 * Keeps two untyped slots, first and second, whose roles depend on the integer tag set by the
 * constructor that built the instance. The class implements many unrelated interfaces on top of
 * those two slots. Each method casts the slots to the types its own constructor stored, so calling
 * it on an instance built for another role throws at the cast. The roles include a logger and
 * level for frame logging, a sorted document map with a subscription registry for a document
 * cache, a listener map, a lazily built installation file beside a FirebaseApp, and a delegate
 * Sink with call statistics. Type-system methods mostly forward to TypeOps, passing this wherever
 * a context is needed.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.SurfaceTexture
import android.os.BaseBundle
import android.util.Log
import android.view.Surface

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.firebase.FirebaseApp

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.EnumMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONException
import org.json.JSONObject

class TaggedHolder :
    Sink, TypeChecker, Converter, Registry, Listener, Resolver, Visitor, Provider, Interceptor, Renderer, Factory {
    /**
     * Fixed at construction; only toString branches on it directly, with special output for 2, 7
     * and 22.
     */
    @JvmField
    val tag: Int

    /**
     * The meaning depends on the tag: a Logger for 23, a list of "name=value" strings for 22, the
     * cached installation File for 29, and the pending low surrogate for the reader. The document
     * cache methods use it as an immutable sorted map that is reassigned on every change.
     */
    @JvmField
    var first: Any? = null

    /**
     * Partner slot; for example the Level for 23, the owner object for 22, the FirebaseApp for 29,
     * the listener map for the default tag, and the subscription registry once setIndexManager has
     * run.
     */
    @JvmField
    var second: Any? = null

    companion object {
        /**
         * Recursively walks attached layout nodes depth-first, notifying position-aware modifier
         * nodes on each node that is fully laid out and placed, then clearing its dispatch flag
         * and descending into its children.
         */
        @JvmStatic
        fun dispatchLayoutChanges(node: LayoutNodeCoordinates) {
            // Detached nodes and their whole subtree are skipped; the flag below stays untouched
            // for them.
            if (node.attachCount > 0) {
                // Notification only happens when layout is idle with nothing pending, the node is
                // active and it is placed; otherwise the positions would be stale.
                if (node.layoutDelegate.layoutState == LayoutStage.Idle && !node.isLayoutPending() &&
                    !node.isMeasurePending() && !node.isDeactivated && node.isPlaced()
                ) {
                    val chain = node.nodes
                    // The aggregate kind set on the head tells whether any node in the chain
                    // carries the 0x100 bit, so chains without one are skipped at no cost.
                    if (((chain.head as ModifierNode).`getAggregateChildKindSet$ui_release`() and 0x100) != 0) {
                        var head: ModifierNode? = chain.head as ModifierNode
                        // Follows child links along the modifier chain; each head with the bit is
                        // expanded below, including any delegates it has.
                        while (head != null) {
                            if ((head.`getKindSet$ui_release`() and 0x100) != 0) {
                                var current: ModifierNode? = head
                                // current is the node being handled; vector is a lazily created
                                // stack of nodes still waiting when one node has several matching
                                // delegates.
                                var vector: MutableVector<ModifierNode>? = null
                                while (current != null) {
                                    if (current is TwoDimensional) {
                                        // The 256 passed here is the same bit as the 0x100 mask
                                        // used to select the node.
                                        current.onPositioned(NodeUtils.requireCoordinator(current, 256))
                                    } else if ((current.`getKindSet$ui_release`() and 0x100) != 0 &&
                                        current is DelegatingModifierNode
                                    ) {
                                        // Counts the delegates that carry the bit. The first one
                                        // becomes current directly; when a second one appears,
                                        // both it and the earlier one go onto the stack. With
                                        // delegates A and B both matching, the stack holds A and
                                        // then B, and current becomes null.
                                        var delegate: ModifierNode? = current.firstDelegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.`getKindSet$ui_release`() and 0x100) != 0) {
                                                // Only a single matching delegate avoids allocating
                                                // the stack.
                                                if (++count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (vector == null) {
                                                        vector = MutableVector<ModifierNode>(16)
                                                    }
                                                    if (current != null) {
                                                        vector.add(current)
                                                        current = null
                                                    }
                                                    vector.add(delegate)
                                                }
                                            }
                                            delegate = delegate.`getChild$ui_release`()
                                        }
                                        // Exactly one matching delegate: the loop goes on with it
                                        // as current without popping.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // Zero or several matching delegates, or a plain node: take
                                    // the next waiting node, or null when the stack is empty or
                                    // was never made.
                                    current = NodeUtils.pop(vector)
                                }
                            }
                            // Stops once no later node in the chain carries the bit.
                            if ((head.`getAggregateChildKindSet$ui_release`() and 0x100) == 0) {
                                break
                            }
                            head = head.`getChild$ui_release`()
                        }
                    }
                }
                // Cleared whenever the node is attached, even when the idle/placed check above
                // skipped notification.
                node.needsPositionDispatch = false
                val children = node.children()
                val content = children.content
                val size = children.size
                // Children are visited by index over the vector's backing content, up to its size.
                for (index in 0 until size) {
                    dispatchLayoutChanges(content[index] as LayoutNodeCoordinates)
                }
            }
        }

        @JvmStatic
        fun previewBytes(buffer: Buffer2): String {
            val size = buffer.size
            if (size <= 64L) {
                // For 64 bytes or fewer, every byte is shown with no marker.
                return buffer.readByteString().hex()
            }
            // minOf is always 64 here. For example, a 100-byte buffer yields 128 hex characters
            // followed by "...".
            return buffer.readByteString(minOf(size, 64L).toInt()).hex() + "..."
        }
    }

    /**
     * Stores second before first; the tag is supplied by the caller.
     */
    constructor(tag: Int, secondValue: Any?, firstValue: Any?) {
        this.tag = tag
        this.second = secondValue
        this.first = firstValue
    }

    /**
     * flag is accepted but not stored; the argument order differs from the constructor above.
     */
    constructor(tag: Int, firstValue: Any?, flag: Boolean, secondValue: Any?) {
        this.tag = tag
        this.first = firstValue
        this.second = secondValue
    }

    /**
     * Tag 22: builds a field list for toString, where addField appends entries and second supplies
     * the class name.
     */
    constructor(owner: Any?) {
        this.tag = 22
        this.second = owner
        this.first = ArrayList<String>()
    }

    /**
     * Tag 28: setup for areEqualTypeConstructors, where matching may be null and only the axioms
     * are then consulted.
     */
    constructor(matching: HashMap<*, *>?, equalityAxioms: ConstructorEquality) {
        this.tag = 28
        this.first = matching
        this.second = equalityAxioms
    }

    /**
     * Tag 18: the interceptors are tried in order by trimStackTrace, with Shape(24) as the final
     * trimmer.
     */
    constructor(interceptors: Array<Interceptor>) {
        this.tag = 18
        this.first = interceptors
        this.second = Shape(24)
    }

    /**
     * Tag 3: the state is wrapped in a Compose MutableState so getInstallationState reads it
     * observably.
     */
    constructor(node: LayoutNodeCoordinates, state: InstallationState) {
        this.tag = 3
        this.first = node
        this.second = mutableStateOf(state)
    }

    /**
     * Tag 4: a character reader over a byte source; first starts null and later holds a
     * carried-over low surrogate.
     */
    constructor(source: ByteSource) {
        this.tag = 4
        this.second = source
    }

    /**
     * Tag 1: a null status throws before any field is stored.
     */
    constructor(status: CallStatus?, value: Any?) {
        this.tag = 1
        Checks.checkNotNull(status, "status")
        this.first = status
        this.second = value
    }

    /**
     * Constructor for tags whose slots need only fresh containers; the branches below set up both
     * slots per tag.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            // Tag 13: an ordered map with an empty key prefix, as used by lookupMapEntry.
            13 -> {
                this.first = LinkedHashMap<Any?, Any?>()
                this.second = ""
            }
            14 -> {
                this.first = HashMap<Any?, Any?>()
                this.second = HashMap<Any?, Any?>()
            }
            // Tag 15 leaves both slots null.
            15 -> {
            }
            19 -> {
                this.first = TallyCounter(0)
                this.second = TallyCounter(0)
            }
            // Tag 23: frame logging at FINE on the logger named after FrameWriter. The log methods
            // check isLoggable2 first, so messages are only built when FINE is enabled.
            23 -> {
                val level = Level.FINE
                val logger = Logger.getLogger(FrameWriter::class.java.name)
                Checks.checkNotNull(level, "level")
                this.second = level
                Checks.checkNotNull(logger, "logger")
                this.first = logger
            }
            24 -> {
                this.first = AtomicInteger()
                this.second = AtomicInteger()
            }
            25 -> {
                this.first = MutableVector<LayoutNodeCoordinates>(16)
            }
            26 -> {
                this.first = AtomicLong()
                this.second = AtomicLong()
            }
            else -> {
                // Any other tag, such as 20: the listener state plus the listener map that
                // addListener and removeListener lock on.
                this.first = ListenerState()
                this.second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Tag 29: first stays null until getInstallationFile builds the file on demand.
     */
    constructor(app: FirebaseApp) {
        this.tag = 29
        this.second = app
    }

    /**
     * Tag 16: second is null so that findBackendFactory reads the backend map from metadata on its
     * first call.
     */
    constructor(context: Context) {
        this.tag = 16
        this.second = null
        this.first = context
    }

    /**
     * Tag 21: second is a memoized function from a lock-based cache, computed through
     * TaggedFunction(this, 22).
     */
    constructor(states: Map<*, *>) {
        this.tag = 21
        this.first = states
        this.second = LockBasedCache("Java nullability annotation states").createMemoizedFunction(TaggedFunction(this, 22))
    }

    /**
     * Tag 8: areEquivalent compares elements by the selector's key, and updateCounts tallies them
     * in the CountMap.
     */
    constructor(selector: KeySelector) {
        this.tag = 8
        this.first = selector
        this.second = CountMap()
    }

    /**
     * Tag 0: keeps only the request and the response; index and cause are not stored.
     */
    constructor(request: HttpRequestBuilder, index: Int, response: HttpResponse?, cause: Throwable?) {
        this.tag = 0
        this.first = request
        this.second = response
    }

    /**
     * Tag 27 builds an output-size filter; every other tag needs a non-null name.
     */
    constructor(name: String?, tag: Int) {
        this.tag = tag
        when (tag) {
            27 -> {
                // The quirk may be absent on this device; first then holds whatever the registry
                // returns for a missing quirk.
                this.first = QuirkRegistry.DEVICE.get(ExtraSupportedOutputSizeQuirk::class.java)
                this.second = OutputSizeFilter(name, 0)
            }
            else -> {
                // !! throws NullPointerException when name is null.
                this.first = name!!
                this.second = ArrayList<Any?>(0)
                // The cast assumes the loader returns ExtensionPoint items; the new list and the
                // loop keep nothing.
                val extensions = ExtensionLoader.loadAll() as Iterable<ExtensionPoint>
                ArrayList<ExtensionPoint>()
                // walks the loaded extensions without keeping any of them
                for (extension in extensions) {
                }
            }
        }
    }

    override fun isDenotable(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isDenotable(constructor)
    }

    override fun isProjectionNotNull(captured: TypeParam): Boolean {
        return TypeOps.isProjectionNotNull(captured)
    }

    override fun lowerBound(flexible: TypeAlias): TypeBound {
        return TypeOps.lowerBound(flexible)
    }

    override fun isCommonFinalClassConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isCommonFinalClassConstructor(constructor)
    }

    override fun typeConstructor(type: SimpleTypeRef): ConcreteTypeConstructor {
        return TypeOps.typeConstructor(type)
    }

    /**
     * Accepts two list representations: a generic type, which is read through TypeOps, or an
     * ArgumentList, which is indexed directly.
     */
    override fun getArgumentAt(arguments: TypeArgumentList, index: Int): TypeProjectionView {
        if (arguments is ArgumentGeneric) {
            return TypeOps.getArgument(arguments as TypeRef, index)
        }

        // Any other representation throws, and the message names its class.
        if (arguments !is ArgumentList) {
            throw IllegalStateException(
                "unknown type argument list type: " + arguments + ", " + KClassLookup.DEFAULT.forClass(arguments.javaClass)
            )
        }
        return arguments.get(index) as TypeProjectionView
    }

    override fun captureStatus(captured: TypeParam): ClassifierInfo {
        return TypeOps.captureStatus(captured)
    }

    override fun isErrorConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isErrorConstructor(constructor)
    }

    /**
     * True only when the type is simple and has a definitely-not-null form; flexible types return
     * false.
     */
    override fun isDefinitelyNotNullType(type: TypeRef): Boolean {
        val simple = TypeOps.asSimpleType(type)
        return (if (simple != null) TypeOps.asDefinitelyNotNullType(simple) else null) != null
    }

    override fun getArgument(type: TypeRef, index: Int): TypeProjectionView {
        return TypeOps.getArgument(type, index)
    }

    /**
     * Decodes UTF-8 from the byte source into UTF-16 chars and returns the count written, or -1
     * when nothing was written. A supplementary code point that does not fit is split, and its low
     * half is carried to the next call.
     */
    override fun read(chars: CharArray, offset: Int, length: Int): Int {
        val source = second as ByteSource
        // low surrogate left over from the previous call
        val pending = first as Char?
        var count: Int
        // A low surrogate left over from the previous call goes out first, taking slot offset.
        if (pending != null) {
            chars[offset] = pending
            first = null
            count = 1
        } else {
            count = 0
        }
        // Stops when length chars are written or the source is exhausted; a carried surrogate can
        // fill the request by itself.
        while (count < length && !source.exhausted()) {
            val codePoint: Int
            // A buffered source is decoded directly; any other source first has the full sequence
            // requested.
            if (source is SourceBuffer) {
                codePoint = CodePoints.readUtf8CodePoint(source)
            } else {
                // The leading byte gives the sequence length: 110xxxxx is 2 bytes, 1110xxxx is 3
                // and 11110xxx is 4. Other bytes need just the one already required.
                source.require(1L)
                val leading = source.buffer().getByte(0L).toInt()
                if ((leading and 0xe0) == 192) {
                    source.require(2L)
                } else if ((leading and 0xf0) == 224) {
                    source.require(3L)
                } else if ((leading and 0xf8) == 240) {
                    source.require(4L)
                }
                codePoint = CodePoints.readUtf8CodePoint(source.buffer())
            }

            // A BMP code point fits one UTF-16 char.
            if (codePoint <= 65535) {
                chars[offset + count] = codePoint.toChar()
                count++
                continue
            }
            // Standard surrogate split. For U+1F600 (128512), high = (128512 ushr 10) + 55232 =
            // 0xD83D and low = (128512 and 0x3FF) + 56320 = 0xDE00.
            val low = ((codePoint and 0x3ff) + 56320).toChar()
            chars[offset + count] = ((codePoint ushr 10) + 55232).toChar()
            val next = count + 1
            if (next < length) {
                chars[next + offset] = low
                count += 2
                continue
            }
            // Only one slot was left, so the low half waits in first and the loop ends because
            // count now equals length.
            first = low
            count = next
        }
        // -1 follows the Reader end-of-stream convention; a zero length also returns -1.
        if (count > 0) {
            return count
        }
        return -1
    }

    /**
     * True when a flexible type's lower and upper bounds have different constructors; a simple
     * type compares with itself and gives false.
     */
    override fun hasDifferentBoundConstructors(type: TypeRef): Boolean {
        return TypeOps.typeConstructor(lowerBoundIfFlexible(type)) != TypeOps.typeConstructor(upperBoundIfFlexible(type))
    }

    override fun asSimpleTypeRef(type: ResolvedTypeRef): TypeBound? {
        return TypeOps.asSimpleType(type)
    }

    override fun isMarkedNullable(type: TypeRef): Boolean {
        return TypeOps.isMarkedNullable(type)
    }

    override fun isDefinitelyNotNull(type: SimpleTypeRef): Boolean {
        return TypeOps.asDefinitelyNotNullType(type) != null
    }

    /**
     * Runs under the map's lock, the same lock addListener uses, so adding and removing never
     * interleave.
     */
    override fun removeListener(listener: Listener2) {
        synchronized(second as HashMap<*, *>) {
            val wrapper = (second as HashMap<Any?, Any?>).remove(listener) as ListenerWrapper?
            if (wrapper != null) {
                // The wrapper is deactivated before the task is queued, so it stops acting even if
                // the task runs later.
                wrapper.active.set(false)
                ExecutorHolder.executor().execute(TaggedTask(15, this, wrapper))
            }
        }
    }

    /**
     * Shortens stack traces longer than 1024 frames using the interceptors and then the fallback
     * trimmer.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // traces of up to 1024 frames are kept as they are
        if (elements.size <= 1024) {
            return elements
        }
        val interceptors = first as Array<Interceptor>
        var trimmed = elements
        for (index in interceptors.indices) {
            val interceptor = interceptors[index]
            // Stops at the first result with 1024 frames or fewer; later interceptors are not
            // consulted.
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = interceptor.trimStackTrace(elements)
        }
        // Still too long after every interceptor has run, or none were given: the Shape built in
        // the constructor trims it.
        if (trimmed.size > 1024) {
            return (second as Shape).trimStackTrace(trimmed)
        }
        return trimmed
    }

    override fun onTypeConstructor(type: SimpleTypeRef, constructor: TypeConstructorRef) {
    }

    override fun getArgumentVariance(argument: TypeProjectionView): VarianceKind {
        return TypeOps.getArgumentVariance(argument)
    }

    override fun asArgumentList(type: SimpleTypeRef): TypeArgumentList {
        return TypeOps.asArgumentList(type)
    }

    override fun isClassType(type: SimpleTypeRef): Boolean {
        return TypeOps.isClassTypeConstructor(TypeOps.typeConstructor(type))
    }

    override fun createFlexibleType(lower: ArgumentGeneric, upper: ArgumentGeneric): UnwrappedTypeRef {
        return TypeOps.createFlexibleType(this, lower, upper)
    }

    override fun asCapturedType(type: TypeBound): TypeParam? {
        return TypeOps.asCapturedType(this, type)
    }

    override fun makeDefinitelyNotNullOrNotNull(type: TypeRef): TypeRef {
        return TypeOps.makeDefinitelyNotNullOrNotNull(this, type)
    }

    /**
     * Two values are equivalent when the selector maps them to equal keys, even if the values
     * differ.
     */
    override fun areEquivalent(left: Any?, right: Any?): Boolean {
        val selector = first as KeySelector
        return selector.keyOf(left) == selector.keyOf(right)
    }

    override fun isDynamic(type: TypeRef): Boolean {
        return TypeOps.isDynamic(type)
    }

    /**
     * Unwraps a definitely-not-null wrapper through toOuterType before the captured-type check; a
     * non-simple type gives false.
     */
    override fun isCapturedType(type: TypeRef): Boolean {
        val simple = TypeOps.asSimpleType(type)
        return (if (simple != null) TypeOps.asCapturedType(this, toOuterType(simple)) else null) != null
    }

    /**
     * Adds a "name=value" entry for toString under tag 22. A null value appears as "null". The
     * builder is pre-sized to name + 1 + text, for example 5 for "id=42".
     */
    fun addField(value: Any?, name: String) {
        val length = name.length
        val text = value.toString()
        val textLength = text.length
        val entry = StringConcat.join(StringBuilder(length + 1 + textLength), name, "=", text)
        (this.first as ArrayList<String>).add(entry)
    }

    override fun wrapType(type: SimpleTypeRef): Wrapper {
        return TypeOps.wrap(this, type)
    }

    /**
     * Each key is looked up through get, so a missing key maps to an invalid document rather than
     * being left out; a repeated key just overwrites its entry.
     */
    override fun getAllByKeys(keys: Iterable<*>): HashMap<Any?, Any?> {
        val result = HashMap<Any?, Any?>()
        for (key in keys as Iterable<Key>) {
            result[key] = get(key)
        }
        return result
    }

    /**
     * Maps a backend name to a factory class read from the discovery service's metadata and
     * instantiates it. The metadata map is built once and cached in second, even when empty.
     */
    fun findBackendFactory(name: String?): CctBackendFactory? {
        // second is null only before the first call; after that the cached map is reused.
        if ((this.second as Map<*, *>?) == null) {
            val context = first as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    // Every failure path (no package manager, no service info, unknown package)
                    // leaves bundle null and falls through to an empty map.
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(
                            context,
                            TransportBackendDiscovery::class.java
                        ), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<*, *>
            if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                // The empty map is cached too, so the metadata is not read again later.
                backends = Collections.EMPTY_MAP
            } else {
                val hashMap = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only string values under keys with the "backend:" prefix count. A key
                    // "backend:a.B" with value "x, y" maps both "x" and "y" to "a.B"; substring(8)
                    // drops the 8-character prefix.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            // Blank names from entries like "x,,y" or trailing commas are skipped;
                            // a name listed under two keys keeps the class from the later key.
                            val trimmed = part.trim { it <= ' ' }
                            if (!trimmed.isEmpty()) {
                                hashMap.put(trimmed, key.substring(8))
                            }
                        }
                    }
                }
                backends = hashMap
            }
            this.second = backends
        }

        // An unknown or null name returns null without any reflection.
        val className = (this.second as Map<Any?, Any?>).get(name) as String?
        if (className == null) {
            return null
        }

        try {
            // The class needs a no-arg constructor and must extend CctBackendFactory; a class that
            // does not extend it throws ClassCastException, which none of the handlers below
            // catch.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        // Reached only after one of the handlers above has logged a warning.
        return null
    }

    override fun possibleTypes(type: SimpleTypeRef): Collection<*> {
        return TypeOps.possibleTypes(this, type)
    }

    /**
     * Builds "PersistedInstallation.<persistenceKey>.json" in the app's files directory once,
     * using double-checked locking on this.
     */
    fun getInstallationFile(): File {
        if ((this.first as File?) == null) {
            synchronized(this) {
                if ((this.first as File?) == null) {
                    this.first = File(
                        (this.second as FirebaseApp).applicationContext.filesDir,
                        "PersistedInstallation." + (this.second as FirebaseApp).persistenceKey + ".json"
                    )
                }
            }
        }
        return this.first as File
    }

    override fun unwrap(type: TypeRef): UnwrappedTypeRef {
        return TypeOps.unwrap(type)
    }

    /**
     * Reads the current value of the observable state made by the tag 3 constructor.
     */
    fun getInstallationState(): InstallationState {
        return (this.second as MutableState<InstallationState>).value
    }

    /**
     * Marks each key as missing in both the map and a change set, then sends a single update for
     * all keys; an empty list still sends an empty update.
     */
    override fun removeAll(keys: ArrayList<*>) {
        val indexManagerSet = (this.second as SubscriptionRegistry?) != null
        // setIndexManager must have run first, otherwise the assertion fails before anything is
        // removed.
        Assertions.hardAssert("setIndexManager() not called", arrayOfNulls<Any>(0), indexManagerSet)
        var changes: SortedDocumentMap = DocumentMaps.EMPTY
        for (key in keys as ArrayList<Key>) {
            this.first = (this.first as SortedDocumentMap).remove(key)
            // SnapshotTime.NONE is the read time given to the missing marker.
            changes = changes.insert(key, StoredDocument.missing(key, SnapshotTime.NONE))
        }
        (this.second as SubscriptionRegistry).updateEntries(changes)
    }

    /**
     * Serializes the installation to JSON, writes it to a temp file in the same directory, then
     * renames it over the installation file, so the file is only replaced by a fully written one.
     */
    fun writeInstallation(installation: Installation) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Fid", installation.fid)
            jsonObject.put("Status", StatusCodes.ordinalOf(installation.status))
            jsonObject.put("AuthToken", installation.authToken)
            jsonObject.put("RefreshToken", installation.refreshToken)
            jsonObject.put("TokenCreationEpochInSecs", installation.tokenCreationEpochInSecs)
            jsonObject.put("ExpiresInSecs", installation.expiresInSecs)
            jsonObject.put("FisError", installation.fisError)

            // The temp file sits in filesDir, the same directory as the target, which the rename
            // relies on.
            val tempFile = File.createTempFile("PersistedInstallation", "tmp", (this.second as FirebaseApp).applicationContext.filesDir)
            FileOutputStream(tempFile).use { outputStream ->
                outputStream.write(jsonObject.toString().toByteArray(Charsets.UTF_8))
            }

            // A failed rename becomes an IOException, which is then caught below together with
            // JSON errors.
            if (!tempFile.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    override fun argumentType(argument: TypeProjectionView): UnwrappedTypeRef {
        return TypeOps.argumentType(this, argument)
    }

    /**
     * True when the stored logger accepts the stored level; the log methods below use it as a
     * guard.
     */
    fun isLoggable2(): Boolean {
        return (first as Logger).isLoggable(second as Level)
    }

    override fun requireSimpleType(type: SimpleTypeRef) {
        TypeOps.requireSimpleType(type)
    }

    /**
     * Logs a DATA frame with a hex preview of at most 64 bytes; previewBytes reads from data.
     */
    fun logData(direction: Int, streamId: Int, data: Buffer2, length: Int, endStream: Boolean) {
        if (isLoggable2()) {
            (first as Logger).log(
                second as Level,
                "${FrameDirection.label(direction)} DATA: streamId=${streamId} endStream=${endStream} length=${length} bytes=${previewBytes(data)}"
            )
        }
    }

    override fun parametersCount(constructor: TypeConstructorRef): Int {
        return TypeOps.parametersCount(constructor)
    }

    /**
     * The debug data is written into a new Buffer2 and previewBytes reads that buffer, not
     * debugData itself.
     */
    fun logGoAway(direction: Int, lastStreamId: Int, errorCode: StreamError?, debugData: ByteSequence) {
        if (this.isLoggable2()) {
            val logger = this.first as Logger
            val level = this.second as Level
            val directionName = FrameDirection.label(direction)
            val errorText = errorCode.toString()
            val length = debugData.size()
            val buffer = Buffer2()
            buffer.write(debugData)
            logger.log(
                level,
                "${directionName} GO_AWAY: lastStreamId=${lastStreamId} errorCode=${errorText} length=${length} bytes=${previewBytes(buffer)}"
            )
        }
    }

    override fun hasRecursiveBounds(parameter: TypeArgumentListBase, constructor: TypeConstructorRef): Boolean {
        return TypeOps.hasRecursiveBounds(parameter, constructor)
    }

    /**
     * The ack flag is always printed as false, and the payload is printed as a decimal long, not
     * hex.
     */
    fun logPing(direction: Int, data: Long) {
        if (this.isLoggable2()) {
            (this.first as Logger).log(this.second as Level, "${FrameDirection.label(direction)} PING: ack=false bytes=$data")
        }
    }

    /**
     * Must be called before add or removeAll, whose assertions check that this slot is non-null.
     */
    override fun setIndexManager(indexManager: SubscriptionRegistry?) {
        this.second = indexManager
    }

    fun logRstStream(direction: Int, streamId: Int, errorCode: StreamError?) {
        if (this.isLoggable2()) {
            (this.first as Logger).log(
                this.second as Level,
                "${FrameDirection.label(direction)} RST_STREAM: streamId=${streamId} errorCode=${errorCode}"
            )
        }
    }

    /**
     * A flexible type gives its upper bound; otherwise the simple type is used, and !! throws for
     * a type that is neither.
     */
    override fun upperBoundIfFlexible(type: TypeRef): TypeBound {
        val flexible = TypeOps.asFlexibleType(type)
        if (flexible != null) {
            val bound = TypeOps.upperBound(flexible)
            if (bound != null) {
                return bound
            }
        }
        return TypeOps.asSimpleType(type)!!
    }

    /**
     * Only settings whose bit is set appear. EnumMap prints them in SettingId declaration order,
     * for example {HEADER_TABLE_SIZE=4096} with a single setting.
     */
    fun logSettings(direction: Int, settings: PeerSettings) {
        if (this.isLoggable2()) {
            val logger = this.first as Logger
            val level = this.second as Level
            val sb = StringBuilder().append(FrameDirection.label(direction)).append(" SETTINGS: ack=false settings=")

            val enumMap = EnumMap<SettingId, Int>(SettingId::class.java)
            for (setting in SettingId.values()) {
                if (settings.isSet(setting.code)) {
                    val code = setting.code
                    enumMap.put(setting, Integer.valueOf(settings.values[code]))
                }
            }

            logger.log(level, sb.append(enumMap.toString()).toString())
        }
    }

    /**
     * Scans the sorted map from the collection's first possible key and returns copies of direct
     * children newer than offset that either match the query or are in mutatedKeys.
     */
    override fun getDocumentsMatchingQuery(
        query: QueryRef,
        offset: ReadOffset,
        mutatedKeys: Set<*>,
        context: QueryContext?
    ): HashMap<Any?, Any?> {
        val result = HashMap<Any?, Any?>()
        val path = query.path
        // Appending an empty segment gives a key that sorts at or before every document in the
        // collection.
        val prefix = Key(path.append("") as PathResource)
        val iterator = (this.first as SortedDocumentMap).iteratorFrom(prefix)
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val document = entry.value as DocumentView
            val key = entry.key as Key
            // Keys are sorted, so the first key outside the path ends the scan.
            if (!path.isPrefixOf(key.path)) {
                break
            }
            // Only direct children pass. With path "rooms" (1 segment), "rooms/a" (2) is kept but
            // "rooms/a/msgs/m" (4) is skipped. Documents at or before offset are skipped too.
            if (key.path.segments.size > path.segments.size + 1 ||
                ReadOffset.fromDocument(document).compareTo(offset) <= 0
            ) {
                continue
            }
            val stored = document as StoredDocument
            val documentKey = stored.key
            // A key in mutatedKeys is returned even when the query does not match it.
            if (!mutatedKeys.contains(documentKey) && !query.matches(document)) {
                continue
            }
            result[documentKey] = stored.copy()
        }
        return result
    }

    fun logWindowUpdate(direction: Int, streamId: Int, increment: Long) {
        if (this.isLoggable2()) {
            (this.first as Logger).log(
                this.second as Level,
                "${FrameDirection.label(direction)} WINDOW_UPDATE: streamId=${streamId} windowSizeIncrement=${increment}"
            )
        }
    }

    /**
     * Stores a copy stamped with readTime and records the document's collection with the registry.
     */
    override fun add(document: StoredDocument, readTime: SnapshotTime) {
        val key = document.key
        val indexManagerSet = (this.second as SubscriptionRegistry?) != null
        // Requires setIndexManager first and a real read time; SnapshotTime.NONE fails the second
        // assertion.
        Assertions.hardAssert("setIndexManager() not called", arrayOfNulls<Any>(0), indexManagerSet)
        val hasReadTime = readTime != SnapshotTime.NONE
        Assertions.hardAssert(
            "Cannot add document to the RemoteDocumentCache with a read time of zero",
            arrayOfNulls<Any>(0),
            hasReadTime
        )
        val documents = this.first as SortedDocumentMap
        // The copy keeps the stored entry separate from the caller's document, and the map is
        // rebuilt instead of changed in place.
        val copy = document.copy()
        copy.readTime = readTime
        this.first = documents.insert(key, copy)
        (this.second as SubscriptionRegistry).addCollectionParent(key.collectionPath())
    }

    override fun makeNonNullable(type: SimpleTypeRef): TypeBound {
        return TypeOps.withNullability(type, false)
    }

    /**
     * Uses this as the type context for the new checker state.
     */
    fun newTypeCheckerState(): TypeCheckState {
        return TypeCheckState(true, true, this, DefaultPreparator.INSTANCE, DefaultRefiner.INSTANCE)
    }

    /**
     * Releases the Surface before its SurfaceTexture once the future succeeds; the result is
     * ignored.
     */
    override fun onSuccess(result: Any?) {
        (first as Surface).release()
        (second as SurfaceTexture).release()
    }

    override fun makeNullable(type: SimpleTypeRef): TypeBound {
        return TypeOps.withNullability(type, true)
    }

    /**
     * Returns the original type behind a definitely-not-null wrapper, or the type itself cast to
     * ArgumentGeneric when there is no wrapper or no original.
     */
    fun toOuterType(type: SimpleTypeRef): ArgumentGeneric {
        val definitelyNotNull: OuterType? = TypeOps.asDefinitelyNotNullType(type)
        if (definitelyNotNull != null) {
            val original = definitelyNotNull.original
            if (original != null) {
                return original
            }
        }
        return type as ArgumentGeneric
    }

    /**
     * Swaps in a new wrapper for the listener under the map lock and deactivates the one it
     * replaces. A single task gets the old wrapper (possibly null) and the new one.
     */
    override fun addListener(executor: Executor, listener: Listener2) {
        synchronized(second as HashMap<*, *>) {
            val listeners = second as HashMap<Any?, Any?>
            val previous = listeners.get(listener) as ListenerWrapper?
            if (previous != null) {
                previous.active.set(false)
            }
            // The cast throws ClassCastException when listener is not a ChangeListener, and no
            // entry is stored.
            val wrapper = ListenerWrapper(executor, listener as ChangeListener)
            listeners.put(listener, wrapper)
            ExecutorHolder.executor().execute(PairedTask(this, previous, wrapper, 16))
        }
    }

    /**
     * Intersects a list of types: an empty list throws, a single type is returned as is, any error
     * type gives an error type, and flexible members give a flexible result.
     */
    override fun intersectTypes(types: ArrayList<*>): UnwrappedTypeRef {
        val size = types.size
        if (size == 0) {
            throw IllegalStateException("Expected some types")
        }
        if (size != 1) {
            val bounds = ArrayList<Any?>(CollectionUtils.sizeOrDefault(types, 10))
            val iterator = types.iterator()
            var hasError = false
            var hasFlexible = false
            while (iterator.hasNext()) {
                val type = iterator.next() as UnwrappedTypeRef
                // Error types are only noted here; every element is still checked, so an unknown
                // kind throws even after an error was seen.
                hasError = hasError || ErrorTypes.isError(type)
                val bound: TypeBound
                if (type is TypeBound) {
                    bound = type
                } else {
                    // Flexible types add their lower bound here; their upper bound is collected in
                    // the second pass.
                    if (type !is TypeAlias) {
                        throw MissingBranchException()
                    }
                    bound = type.lower
                    hasFlexible = true
                }
                bounds.add(bound)
            }
            if (hasError) {
                return ErrorTypeFactory.createErrorType(ErrorKind.INTERSECTION_OF_ERROR_TYPES, types.toString())
            }
            val intersector = IntersectionTypes.INSTANCE
            // All simple: a plain intersection. With [A, (B..B?)] the result is flexible, from
            // intersect(A, B) to intersect(A, B?).
            if (!hasFlexible) {
                return intersector.intersect(bounds)
            }
            val upperBounds = ArrayList<Any?>(CollectionUtils.sizeOrDefault(types, 10))
            val upperIterator = types.iterator()
            while (upperIterator.hasNext()) {
                upperBounds.add(FlexibleTypes.upperIfFlexible(upperIterator.next() as UnwrappedTypeRef))
            }
            return FlexibleTypeFactory.flexibleType(intersector.intersect(bounds), intersector.intersect(upperBounds))
        }
        // Exactly one type: returned unchanged, without checking whether it is an error.
        return ListUtils.single(types) as UnwrappedTypeRef
    }

    /**
     * Joins the stored prefix with name and returns an entry only when the map has that key.
     */
    fun lookupMapEntry(name: String?): LookupEntry? {
        val path = KeyPaths.combine(this.second as String, name)
        val map = this.first as LinkedHashMap<*, *>
        if (KeyMaps.containsKey(path, map)) {
            return LookupEntry(map, path)
        }
        return null
    }

    /**
     * Rebuilds the per-key counts by walking the linked storage in order, and removes every
     * element after the seventh that shares a key.
     */
    override fun updateCounts(set: TrackedSet) {
        val counts = this.second as CountMap
        counts.clear()
        val storage = set.backing as LinkedSetStorage
        val elements = storage.elements
        val links = storage.links
        var index = storage.head
        // Int.MAX_VALUE marks the end of the chain, and an empty set starts there.
        while (index != Int.MAX_VALUE) {
            // The next index is stored in bits 31 to 61 of the link word; it is read before any
            // removal so that the walk can continue afterwards.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (first as KeySelector).keyOf(element)
            val slot = counts.findIndex(key)
            var count: Int
            if (slot >= 0) {
                count = counts.values[slot]
            } else {
                count = 0
            }

            // Keys reach at most 7. With nine elements under one key, the first seven are counted
            // as 1 to 7 and the eighth and ninth are removed.
            if (count == 7) {
                set.remove(element)
            } else {
                count++
                counts.put(count, key)
            }
            index = next
        }
    }

    override fun saveCompositeKey(key: CompositeKey) {
        (second as HashMap<Any?, Any?>).put(key.name, key)
    }

    /**
     * Reads the installation JSON in 16 KiB chunks. A missing or unreadable file, or invalid JSON,
     * becomes an empty object, so every field falls back to its default: null strings and zero
     * numbers.
     */
    fun readInstallation(): Installation {
        val output = ByteArrayOutputStream()
        val chunk = ByteArray(16384)
        val jsonObject: JSONObject = try {
            FileInputStream(getInstallationFile()).use { input ->
                var read = input.read(chunk, 0, 16384)
                while (read >= 0) {
                    output.write(chunk, 0, read)
                    read = input.read(chunk, 0, 16384)
                }
                JSONObject(output.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }

        val fid = jsonObject.optString("Fid", null)
        val status = jsonObject.optInt("Status", 0)
        val authToken = jsonObject.optString("AuthToken", null)
        val refreshToken = jsonObject.optString("RefreshToken", null)
        val tokenCreationEpochInSecs: Long = jsonObject.optLong("TokenCreationEpochInSecs", 0L)
        val expiresInSecs: Long = jsonObject.optLong("ExpiresInSecs", 0L)
        val fisError: String? = jsonObject.optString("FisError", null)
        val flags = ((0 or 2) or 1).toByte()
        // The stored Status number indexes the status table.
        val registrationStatus = StatusCodes.values(5)[status]
        // A zero entry throws, and an empty or missing file lands on index 0.
        if (registrationStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val setFlags = ((flags.toInt() or 2) or 1).toByte()
        if (setFlags.toInt() == 3 && registrationStatus != 0) {
            return Installation(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
        }
        val missing = StringBuilder()
        if (registrationStatus == 0) {
            missing.append(" registrationStatus")
        }
        if ((setFlags.toInt() and 1) == 0) {
            missing.append(" expiresInSecs")
        }
        if ((setFlags.toInt() and 2) == 0) {
            missing.append(" tokenCreationEpochInSecs")
        }
        throw IllegalStateException(StringUtil.concat("Missing required properties:", missing))
    }

    override fun resolve(): OwnerRef {
        throw UnsupportedOperationException("Not supported")
    }

    override fun argumentsOf(type: TypeRef): TypeProjectionList {
        return TypeOps.arguments(type)
    }

    override fun getBundleInfo(key: String?): BundleInfo? {
        return (first as HashMap<Any?, Any?>).get(key) as BundleInfo?
    }

    override fun getCompositeKey(key: String?): CompositeKey? {
        return (second as HashMap<Any?, Any?>).get(key) as CompositeKey?
    }

    override fun argumentsCount(type: TypeRef): Int {
        return TypeOps.argumentsCount(type)
    }

    override fun upperBound(flexible: TypeAlias): TypeBound {
        return TypeOps.upperBound(flexible)
    }

    override fun isOldCapturedType(captured: TypeParam): Boolean {
        return captured is LegacyCapturedType
    }

    /**
     * Counts the call as succeeded or failed on the channel's statistics before forwarding the
     * close to the delegate.
     */
    override fun closed(status: CallStatus, progress: ProgressKind, trailers: HeaderSet) {
        val stats = (second as TracedCall).channel.stats
        if (status.isOk()) {
            (stats.succeeded as Counter).increment()
        } else {
            (stats.failed as Counter).increment()
        }
        (first as Sink).closed(status, progress, trailers)
    }

    /**
     * Same two representations as getArgumentAt: a simple type counts through TypeOps, and an
     * ArgumentList reports its own size.
     */
    override fun argumentListSize(arguments: TypeArgumentList): Int {
        if (arguments is SimpleTypeRef) {
            return TypeOps.argumentsCount(arguments as TypeRef)
        }

        if (arguments !is ArgumentList) {
            throw IllegalStateException(
                "unknown type argument list type: " + arguments + ", " + KClassLookup.DEFAULT.forClass(arguments.javaClass)
            )
        }
        return arguments.size
    }

    override fun identicalArguments(left: SimpleTypeRef, right: SimpleTypeRef): Boolean {
        return TypeOps.identicalArguments(left, right)
    }

    override fun headersRead(headers: HeaderSet) {
        (first as Sink).headersRead(headers)
    }

    override fun getParameter(constructor: TypeConstructorRef, index: Int): TypeArgumentListBase {
        return TypeOps.getParameter(constructor, index)
    }

    override fun resolveFlexible(type: TypeRef) {
        TypeOps.asFlexibleType(type)
    }

    /**
     * Constructors are equal when TypeOps says so, when the axioms say so, or when the matching
     * map maps either one to the other.
     */
    override fun areEqualTypeConstructors(c1: TypeConstructorRef, c2: TypeConstructorRef): Boolean {
        // require throws IllegalArgumentException for any other constructor kind.
        require(c1 is ConcreteTypeConstructor)
        require(c2 is ConcreteTypeConstructor)

        if (!TypeOps.areEqualConstructors(c1, c2)) {
            val left = c1
            val right = c2
            val matching = first as Map<Any?, Any?>?
            if (!(second as ConstructorEquality).areEqual(left, right)) {
                if (matching != null) {
                    val mappedLeft = matching.get(left) as ConcreteTypeConstructor?
                    val mappedRight = matching.get(right) as ConcreteTypeConstructor?
                    if (mappedLeft != null && mappedLeft == right || mappedRight != null && mappedRight == left) {
                        return true
                    }
                }
                return false
            }
        }
        return true
    }

    override fun isNothingConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isNothingConstructor(constructor)
    }

    override fun saveBundleInfo(bundle: BundleInfo) {
        (first as HashMap<Any?, Any?>).put(bundle.id, bundle)
    }

    override fun capturedConstructor(captured: TypeParam): CapturedTypeConstructorRef {
        return TypeOps.capturedConstructor(captured)
    }

    /**
     * Always throws, wrapping the cause.
     */
    override fun onFailure(error: Throwable?) {
        throw IllegalStateException("Future should never fail. Did it get completed by GC?", error)
    }

    override fun getParameterVariance(parameter: TypeArgumentListBase): VarianceKind {
        return TypeOps.getParameterVariance(parameter)
    }

    override fun isRawType(type: TypeRef): Boolean {
        return type is RawTypeRef
    }

    override fun projection(holder: ProjectionHolder): TypeProjectionView {
        return TypeOps.projection(holder)
    }

    override fun requireCaptured(type: SimpleTypeRef) {
        TypeOps.requireCaptured(type)
    }

    override fun onReady() {
        (first as Sink).onReady()
    }

    override fun isIntegerLiteralConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isIntegerLiteralConstructor(constructor)
    }

    /**
     * Returns null when the finder finds no class; otherwise the lookup deserializes the result.
     */
    override fun findClass(classId: ClassIdentifier): ClassDataRef? {
        val finder = first as ClassFinder
        val lookup = second as DeserializationLookup
        val result = ClassFinders.findKotlinClass(finder, classId, JvmMetadata.DEFAULT) ?: return null
        ClassIds.classIdOf(result.klass) == classId
        return lookup.deserialize(result)
    }

    /**
     * A stub type is excluded even when its constructor is a final class.
     */
    override fun isFinalClassType(type: SimpleTypeRef): Boolean {
        return TypeOps.isCommonFinalClassConstructor(typeConstructorOf(type)) && !TypeOps.isStubType(type)
    }

    override fun isStarProjection(argument: TypeProjectionView): Boolean {
        return TypeOps.isStarProjection(argument)
    }

    override fun isIntegerLiteralType(type: SimpleTypeRef): Boolean {
        return TypeOps.isIntegerLiteralConstructor(TypeOps.typeConstructor(type))
    }

    override fun asFlexibleType(type: TypeRef): TypeAlias? {
        return TypeOps.asFlexibleType(type)
    }

    override fun hasFlexibleNullability(type: UnwrappedTypeRef): Boolean {
        return TypeOps.isMarkedNullable(lowerBoundIfFlexible(type)) != TypeOps.isMarkedNullable(upperBoundIfFlexible(type))
    }

    /**
     * Always throws; this cache only answers path-prefix queries.
     */
    override fun getAll(collection: String?, offset: ReadOffset?, limit: Int): Map<*, *> {
        throw UnsupportedOperationException("getAll(String, IndexOffset, int) is not supported.")
    }

    /**
     * Returns null instead of throwing for a negative index or one at or past the argument count.
     */
    override fun getArgumentOrNull(type: SimpleTypeRef, index: Int): TypeProjectionView? {
        if (index >= 0 && index < TypeOps.argumentsCount(type)) {
            return TypeOps.getArgument(type, index)
        }
        return null
    }

    /**
     * A flexible type takes the constructor of its lower bound.
     */
    override fun typeConstructorOf(type: TypeRef): ConcreteTypeConstructor {
        val simple = TypeOps.asSimpleType(type)
        return TypeOps.typeConstructor(if (simple == null) lowerBoundIfFlexible(type) else simple)
    }

    /**
     * Output depends on the tag. For 22, with second an Owner and fields [a=1, b=2], it gives
     * "Owner{a=1, b=2}".
     */
    override fun toString(): String {
        when (this.tag) {
            2 -> {
                val helper = ToStrings.helperFor(this)
                helper.add(first as Sink, "delegate")
                return helper.toString()
            }

            // The cast throws unless first holds a String.
            7 -> return first as String

            22 -> {
                val sb = StringBuilder(100)
                sb.append(second!!.javaClass.simpleName)
                sb.append('{')
                val fields = first as ArrayList<*>
                val size: Int = fields.size
                for (index in 0 until size) {
                    sb.append(fields.get(index) as String)
                    // No separator after the last entry, and an empty list gives "Owner{}".
                    if (index < size - 1) {
                        sb.append(", ")
                    }
                }
                return sb.append('}').toString()
            }

            else -> return super.toString()
        }
    }

    override fun messagesAvailable(source: MessageSource) {
        (first as Sink).messagesAvailable(source)
    }

    /**
     * Returns a copy so callers cannot change the stored document; a missing key gives an invalid
     * document for that key instead of null.
     */
    override fun get(key: Key): StoredDocument {
        val document = (first as SortedDocumentMap).get(key) as DocumentView?
        if (document != null) {
            return (document as StoredDocument).copy()
        }
        return StoredDocument.invalid(key)
    }

    override fun flexibleLowerBound(flexible: TypeAlias): TypeBound {
        return TypeOps.lowerBound(flexible)
    }

    override fun isClassTypeConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isClassTypeConstructor(constructor)
    }

    override fun flexibleUpperBound(flexible: TypeAlias): TypeBound {
        return TypeOps.upperBound(flexible)
    }

    override fun captureFromArguments(type: SimpleTypeRef): TypeBound? {
        return TypeOps.captureFromArguments(type)
    }

    /**
     * A flexible type gives its lower bound; otherwise the simple type is used, and !! throws for
     * a type that is neither.
     */
    override fun lowerBoundIfFlexible(type: TypeRef): TypeBound {
        val flexible = TypeOps.asFlexibleType(type)
        if (flexible != null) {
            val bound = TypeOps.lowerBound(flexible)
            if (bound != null) {
                return bound
            }
        }
        return TypeOps.asSimpleType(type)!!
    }

    override fun asSimpleType(type: TypeRef): TypeBound? {
        return TypeOps.asSimpleType(type)
    }

    override fun lowerType(captured: TypeParam): UnwrappedTypeRef {
        return TypeOps.lowerType(captured)
    }

    /**
     * Unwraps a definitely-not-null wrapper through toOuterType before looking for a captured
     * type.
     */
    override fun asCapturedTypeUnwrapped(type: SimpleTypeRef): TypeParam? {
        return TypeOps.asCapturedType(this, toOuterType(type))
    }

    override fun supertypes(constructor: TypeConstructorRef): Collection<*> {
        return TypeOps.supertypes(constructor)
    }

    override fun isAnyConstructor(constructor: TypeConstructorRef): Boolean {
        return TypeOps.isAnyConstructor(constructor)
    }
}
