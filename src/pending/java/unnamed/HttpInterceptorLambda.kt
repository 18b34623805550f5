// The setter of HttpRequestBuilder.executionContext is internal to ktor-client-core.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.content.OutgoingContent
import kotlin.coroutines.CoroutineContext

/** Several suspend lambdas in one class; [variant] selects the body that runs. */
public class HttpInterceptorLambda : suspend (Any?, Any?) -> Any? {
    /**
     * Picks the branch that invoke runs. 0 intercepts a body, 1 loads through the cache, 2
     * executes and validates a call, and 3 runs a block in a job scope. Any other value wraps a
     * response.
     */
    private val variant: Int
    /**
     * Holds the argument that belongs to the chosen branch: a transform, a name, a validator list
     * or a plugin config. invoke casts it to the type that branch expects.
     */
    private val captured: Any?
    private var target: Any? = null

    /**
     * Sets the variant to 1, so only loadWithCache runs. Both target and captured are cast back in
     * that branch.
     */
    public constructor(cacheLoader: CacheLoader, name: String) {
        variant = 1
        target = cacheLoader
        captured = name
    }

    /**
     * Variant 4 falls to the else branch of invoke, which reads target as the HttpClient and
     * captured as the transform.
     */
    public constructor(transform: suspend (Any?, Any?) -> Any?, client: HttpClient) {
        variant = 4
        captured = transform
        target = client
    }

    /**
     * Leaves target null, so this constructor only suits variants 0, 2 and 3, which never read
     * target. Variant 1 or the else branch would fail their casts on null.
     */
    public constructor(captured: Any?, variant: Int) {
        this.variant = variant
        this.captured = captured
    }

    /**
     * A wrong pairing of variant and argument types shows up as a cast failure when invoke is
     * called, not when the object is built.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? =
        when (variant) {
            0 -> interceptBody(
                first as PipelineContext,
                second,
                captured as suspend (Any?, Any?) -> Any?,
            )
            1 -> loadWithCache(
                target as CacheLoader,
                first as AttributeHolder,
                second as ClassLoader,
                captured as String,
            )
            2 -> executeCall(
                first as HttpCallContext,
                second as HttpRequestBuilder,
                captured as List<Any>,
            )
            3 -> runWithJobScope(
                first as HttpRequestBuilder,
                second as suspend () -> Any?,
                captured as PluginConfig,
            )
            else -> wrapResponse(
                first as ResponseHolder,
                second as HttpRequestBuilder,
                target as HttpClient,
                captured as suspend (Any?, Any?) -> Any?,
            )
        }

    private suspend fun interceptBody(
        context: PipelineContext,
        body: Any?,
        transform: suspend (Any?, Any?) -> Any?,
    ) {
        // Bodies that are not OutgoingContent fall through without a call to proceedWith.
        if ((body is OutgoingContent)) {
            val subject: Any? = context.subject
            // The transform takes the pipeline subject first and the body second. Its result goes
            // to proceedWith.
            val transformed: Any? = transform.invoke(subject, body)
            context.proceedWith(transformed)
        }
    }

    private suspend fun loadWithCache(
        cacheLoader: CacheLoader,
        attributes: AttributeHolder,
        loader: ClassLoader,
        name: String,
    ) {
        // A fresh ProviderLambda is built for every load, carrying the loader, the name, the
        // attributes and the cache loader.
        cacheLoader.load(
            name,
            ProviderLambda(
                loader,
                name,
                attributes,
                cacheLoader,
                null
            )
        )
    }

    private suspend fun executeCall(
        context: HttpCallContext,
        builder: HttpRequestBuilder,
        validators: List<Any>,
    ): Any {
        // The call is validated before it is returned, so a validator that throws stops the caller
        // from receiving the call.
        val call: HttpClientCall = context.holder.execute(builder) as HttpClientCall
        ResponseValidator.validate(validators, call.response)
        return call
    }

    private suspend fun runWithJobScope(
        builder: HttpRequestBuilder,
        block: suspend () -> Any?,
        plugin: PluginConfig,
    ) {
        // The original context is read before it is replaced below, and the new scope is built on
        // it.
        val executionContext = builder.executionContext
        val scope = JobScope(executionContext)
        val parent = plugin.client.coroutineContext[JobKey.KEY]!! as ExecutionJob
        val dispatcher = DispatcherRegistry.instance
        // Cancelling the client's job cancels the request scope; the scope's completion detaches that handler.
        val disposable = parent.onCompletion(SwitchLambda2(scope, 28))
        scope.onCompletion(SwitchLambda2(disposable, 29))
        try {
            // The scope is installed only while block runs. On failure, completeExceptionally runs
            // first and complete in finally runs after it. On success, only complete runs.
            builder.executionContext = scope
            block.invoke()
        } catch (cause: Throwable) {
            scope.completeExceptionally(cause)
            // The caller still sees the original exception after the scope has recorded it.
            throw cause
        } finally {
            scope.complete()
        }
    }

    private suspend fun wrapResponse(
        holder: ResponseHolder,
        builder: HttpRequestBuilder,
        client: HttpClient,
        block: suspend (Any?, Any?) -> Any?,
    ): Any? {
        val context: CoroutineContext = client.coroutineContext
        // The block receives this call context as its first argument and the builder as its
        // second.
        val callContext: HttpCallContext = HttpCallContext(holder, context)
        return block.invoke(callContext, builder)
    }
}
