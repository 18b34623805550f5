/*
 * Implements many unrelated interfaces with one class that has no fields, so every instance
 * behaves the same and the companion's EMPTY_* objects differ only by identity. As a tree node it
 * stands for the empty subtree: it reports size 0, returns itself as both children and from delete
 * or replace, and insert builds a one-entry TreeNode. Most other members hand their work to
 * platform or library calls. getCurrentProcessInfo relies on the companion's same-uid process
 * listing.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.media.CamcorderProfile
import android.os.Build
import android.os.Process
import android.util.Log
import com.sybeto.vpn.utils.FileLogger
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.SecureAPIResponse
import java.util.Random
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class EmptyNode : ProfileProvider, Resolver, Accumulator, ModelFactory, Node, Merger, Interceptor, Visitor, Store, HandlerFactory, TypeFactory, Deserializer, Searchable, Mapper {
    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun resolveDependencies(resolver: DependencyResolver): Any {
        val services = resolver.resolveAll(ClassRef.of(ServiceInterface::class.java))
        val result = EmptyResult2()
        HashMap<Any?, Any?>()
        HashMap<Any?, Any?>()
        val iterator = services.iterator()
        if (iterator.hasNext()) {
            throw Exceptions.remainingError(iterator)
        }
        return result
    }

    override fun accept(element: Element) {

    }

    override fun createPolicyFromJson(
        request: RequestContext,
        json: JSONObject
    ): BackoffPolicy {
        // The json argument is not read; only the request is passed on to backoffPolicy.
        return backoffPolicy(request)
    }

    override fun encode(value: Any?): ByteArray? {
        value as Int?
        throw UnsupportedOperationException()
    }

    override fun clear() {

    }

    /**
     * Inserting into the empty subtree yields a single leaf. The comparator is not used because
     * there is nothing to compare against, and both children are the shared EMPTY_TREE_LEAF.
     */
    override fun insert(key: Any?, value: Any?, comparator: Comparator<Any?>?): Node {
        val left: Node = EMPTY_TREE_LEAF
        val right: Node = EMPTY_TREE_LEAF
        return TreeNode(key, value, left, right)
    }

    override fun delete(key: Any?, comparator: Comparator<Any?>?): Node {
        return this
    }

    // Larger of the two axis ratios (dst / src), packed into both halves of the result.
    override fun maxRatio(srcSize: Long, dstSize: Long): Long {
        // Each Long carries two float bit patterns, one in the high 32 bits and one in the low 32
        // bits. Example: src (100f, 50f) and dst (200f, 200f) give ratios 2 and 4, so 4f is packed
        // into both halves.
        val max = Math.max(
            java.lang.Float.intBitsToFloat((dstSize shr 32).toInt()) / java.lang.Float.intBitsToFloat((srcSize shr 32).toInt()),
            java.lang.Float.intBitsToFloat((dstSize and 0xffffffffL).toInt()) / java.lang.Float.intBitsToFloat((srcSize and 0xffffffffL).toInt())
        )
        val bits = java.lang.Float.floatToRawIntBits(max).toLong()
        // The low half must be masked because bits came from a sign-extended Int. Without the
        // mask, a negative pattern would set every high bit.
        return (bits shl 32) or (bits and 0xffffffffL)
    }

    override suspend fun runInterceptors(
        holder: AttributeHolder,
        loader: ClassLoader,
        list: java.util.ArrayList<ChainStep>
    ) {
        holder.listeners.dispatch(Event.START, holder)
        list.iterator().let {
            val currentHolder: Any = holder
            val currentLoader: Any = loader
            // Steps run in list order, and each action is awaited before the next begins. An
            // element that is not a ChainStep, or an action of another shape, fails its cast and
            // stops the remaining steps.
            while (it.hasNext()) {
                val action: Any? = (it.next() as ChainStep).action
                (action as suspend (Any?, Any?) -> Any?).invoke(currentHolder, currentLoader)
            }
        }
    }

    override fun getKey(): Any? {
        return null
    }

    override fun getLeft(): Node {
        return this
    }

    override fun getRight(): Node {
        return this
    }

    override fun getValue(): Any? {
        return null
    }

    override fun replace(color: Int, left: Subtree?, right: Subtree?): Node {
        return this
    }

    override fun fill(map: MutableMap<Any?, Any?>) {}

    override fun isEmpty(): Boolean {
        return true
    }

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun isSupported(): Boolean {
        return false
    }

    // Reads the first three bytes as ASCII digits.
    override fun parseStatusCode(bytes: ByteArray): Int {
        // Shorter input throws NumberFormatException, with the whole array decoded by
        // TextCodecs.CHARSET in the message. Bytes past the third are never looked at.
        if (bytes.size < 3) {
            throw java.lang.NumberFormatException("Malformed status code " + String(
                bytes,
                TextCodecs.CHARSET
            ))
        }
        // Subtracting 48 turns an ASCII digit into its value. For example, the bytes of "404" give
        // 4*100 + 0*10 + 4 = 404.
        return (bytes[0] - 48) * 100 + (bytes[1] - 48) * 10 + (bytes[2] - 48)
    }

    override fun createHandler(config: WorkerParams): WorkerBase {
        // Each config field is cast to its concrete type, so a mismatched WorkerParams fails with
        // ClassCastException before any worker is built.
        val context = config.context as Context
        val workerName = config.workerName as String
        return WorkerImpl(context, workerName, config.taskExecutor as TaskExecutor, config.parameters)
    }

    override fun asEmpty(): Node {
        return this;
    }

    override fun getExtras(): MutableMap<Any?, Any?>? {
        return null;
    }

    override fun getFlag(): Boolean? {
        return null;
    }

    override fun matches(value: Any?): Boolean {
        return true
    }

    override fun create(
        proto: ProtoMessage3, flexibleId: String, lowerBound: TypeBound,
        upperBound: TypeBound
    ): TypeResult {
        // Only the platform-type id is accepted. Any other id yields an ERROR_FLEXIBLE_TYPE result
        // that carries the id and both bounds as strings. Otherwise the FLEXIBLE_TYPE extension
        // decides between as5 and MergeMaps.flexibleOf.
        if (!flexibleId.equals("kotlin.jvm.PlatformType")) {
            return ErrorTypes.flexibleError(ErrorKind.ERROR_FLEXIBLE_TYPE, flexibleId,
                lowerBound.toString(), upperBound.toString())
        } else if (proto.hasExtension(ProtoExtensions.FLEXIBLE_TYPE)) {
            return as5(lowerBound, upperBound)
        } else {
            return MergeMaps.flexibleOf(lowerBound, upperBound)
        }
    }

    override fun toEmpty(): Node {
        return this;
    }

    override fun size(): Int {
        return 0
    }

    fun callSecureApi(request: ApiCallRequest): ApiResult {
        // The native call is bracketed by two log lines under the SECURE_API tag. The first names
        // the method, the device ABIs and the fixed transport; the second gives the returned
        // status.
        FileLogger.i(
            "SECURE_API",
            (((("JNI call entering: method=" + request.method) + ", abi=") + Build.SUPPORTED_ABIS
                .joinToString()) + ", transport=udp, port=443")
        )
        // Transport and port are fixed to udp and 443, and HTTP_VERSION is the companion constant.
        // Only domain, address, payload, method and body come from the request.
        val response: SecureAPIResponse = Libbox.secureAPICall(
            request.domain,
            request.address,
            "udp",
            443,
            request.payload,
            EmptyNode.HTTP_VERSION,
            request.method,
            request.body
        )
        val sb: StringBuilder = StringBuilder()
        sb.append("JNI call returned: method=")
        sb.append(request.method)
        sb.append(", status=")
        sb.append(response.getStatus())
        FileLogger.i("SECURE_API", sb.toString())
        return ApiResult(response.getStatus(), response.getBody())
    }

    suspend fun fetchInstallationIds(installations: InstallationsProvider): InstallationIds {
        val str = ""
        // Token and id are fetched in separate try blocks, so a failure in one still lets the
        // other be returned. Each failure is logged as a warning and replaced by an empty string;
        // a null id falls back the same way.
        val authToken: String = try {
            (zu8.a((installations as gj2).d()) as AuthTokenResult).token
        } catch (e: Exception) {
            Log.w(
                "FirebaseSessions",
                "Error getting authentication token.",
                e
            )
            ""
        }
        val id = try {
            (zu8.a((installations as gj2).c()) as String?) ?: str
        } catch (e: Exception) {
            Log.w(
                "FirebaseSessions",
                "Error getting Firebase installation id .",
                e
            )
            str
        }
        return InstallationIds(
            id,
            authToken
        )
    }

    // Falls back to a record built from this process when it is not among the running ones.
    fun getCurrentProcessInfo(context: Context): ProcessInfo {
        val pid = Process.myPid()
        // Looks for this pid among the same-uid processes. The result is null when none matches,
        // including when the activity service gives no list.
        val byPid: ProcessInfo? = EmptyNode.Companion.getSameUidProcesses(context)
            .firstOrNull { (it as ProcessInfoData).pid == pid } as ProcessInfo?
        return byPid ?: run {
            val processName: String =
                if (Build.VERSION.SDK_INT > 33) Process.myProcessName() else if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() ?: "" else ""
            val builder = ProcessInfoBuilder()
            builder.processName = processName
            builder.pid = pid
            // Bits 1, 2 and 4 of setBits mark pid, importance and defaultProcess as set, so build
            // sees all three fields present. The fallback record reports importance 0 and is never
            // the default process.
            val flags = (builder.setBits.toInt() or 1).toByte()
            builder.importance = 0
            builder.defaultProcess = false
            builder.setBits = ((flags.toInt() or 2) or 4).toByte()
            builder.build()
        }
    }

    companion object {

        @JvmStatic
        fun backoffConfig(): JitterConfig {
            // Sets an initial delay of 1 second, a maximum delay of 2 minutes, a multiplier of 1.6
            // and a jitter of 0.2. Each config gets its own Random instance.
            return JitterConfig().apply {
                random = Random()
                initialDelayNanos = TimeUnit.SECONDS.toNanos(1)
                maxDelayNanos = TimeUnit.MINUTES.toNanos(2)
                multiplier = 1.6
                jitter = 0.2
            }
        }

        @JvmStatic
        fun backoffPolicy(request: RequestContext): BackoffPolicy {
            val jitterGen = SizeLimitedCache(8)
            val flags = RetryFlags(true, false, false)
            // The first argument is an absolute time in milliseconds, one hour after now; the
            // request itself is not read.
            return BackoffPolicy(
                System.currentTimeMillis() + java.util.concurrent.TimeUnit.HOURS.toMillis(1)
                    .toLong(), jitterGen, flags, 10.0, 1.2, 60
            )
        }

        @JvmField
        val EMPTY_PRIMARY = EmptyNode()
        @JvmField
        val EMPTY_SECONDARY = EmptyNode()
        @JvmField
        val EMPTY_TERTIARY = EmptyNode()
        @JvmField
        val EMPTY_QUATERNARY = EmptyNode()
        @JvmField
        val EMPTY_TREE_LEAF = EmptyNode()
        @JvmField
        val EMPTY_MAP = EmptyNode()
        @JvmField
        val EMPTY_SET = EmptyNode()
        @JvmField
        val EMPTY_LIST = EmptyNode()
        @JvmField
        val TAG_FACTORY = ComparatorFactory(21)
        @JvmField
        val EMPTY_ITERATOR = EmptyNode()

        @JvmStatic
        fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
            val myUid = context.getApplicationInfo().uid
            val myProcessName = context.applicationInfo.processName
            // A missing activity service or a null process list yields an empty result rather than
            // an error.
            val filter =
                (context.getSystemService("activity") as? ActivityManager)?.runningAppProcesses
                    ?: emptyList()
            val list =
                filter.toList()
            val sameUidProcesses: ArrayList<ActivityManager.RunningAppProcessInfo> = ArrayList()
            for (element in list) {
                // Only processes with the application's uid are kept, in the order the activity
                // service reported them.
                if ((element as ActivityManager.RunningAppProcessInfo).uid == myUid) {
                    sameUidProcesses.add(element)
                }
            }
            val result: ArrayList<ProcessInfo> = ArrayList(
                sameUidProcesses.size
            )
            for (item in sameUidProcesses) {
                val builder = ProcessInfoBuilder()
                // A running process without a name throws NullPointerException and aborts the
                // whole listing.
                val processName = item.processName ?: throw NullPointerException("Null processName")
                builder.processName = processName
                builder.pid = item.pid
                val flags = (builder.setBits.toInt() or 1).toByte()
                builder.importance = item.importance
                builder.setBits = (flags.toInt() or 2).toByte()
                // The default process is the one whose name equals the application's configured
                // processName.
                builder.defaultProcess = processName == myProcessName
                builder.setBits = (builder.setBits.toInt() or 4).toByte()
                result.add(builder.build())
            }
            return result
        }

        private const val HTTP_VERSION = "v6"

        @JvmStatic
        fun createBuffer(i: Int): BoundedBuffer {
            // Example: 100 becomes 4096, 2_000_000 becomes 1048576, and any value in between is
            // used as given.
            val coerceIn = i.coerceIn(4096, 1048576)
            val byteArrayAllocator = ByteArrayAllocator()
            return BoundedBuffer(
                byteArrayAllocator, coerceIn
            )
        }
    }
}
