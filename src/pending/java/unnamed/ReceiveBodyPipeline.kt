package unnamed

import io.ktor.http.content.NullBody

/**
 * A call whose body is received and whose answer is sent through pipelines.
 */
public interface ReceiveBodyPipeline : CallContext {
    /**
     * The outgoing side of this call.
     */
    public val response: PipelineResponse

    /**
     * The incoming side of this call; supplies the receive pipeline and the body channel.
     */
    public val route: PipelineRequest

    override suspend fun transform(obj: Any?, info: TypeInfo) {
        val responseCall: OutgoingResponse = response

        (responseCall.call.attributes as AttributeStore).put(ResponseTypeKeys.responseType, info)
        // A null answer travels through the pipeline as NullBody.
        response.pipeline.execute(this, obj ?: NullBody)
    }

    public companion object {
        public suspend fun receiveBody(call: ReceiveBodyPipeline, info: TypeInfo): Any? {
            // A body can be received only once; later receives get the consumed marker
            val consumed = (call.attributes as AttributeStore).getOrNull(ReceiveKeys.bodyConsumed) as ConsumedBody?
            if (consumed == null) {
                (call.attributes as AttributeStore).put(ReceiveKeys.bodyConsumed, ConsumedBody)
            }

            (call.attributes as AttributeStore).put(RequestTypeKeys.receiveType, info)

            // On a repeat receive the consumed marker goes through the pipeline in place of the
            // channel; if it comes back unchanged, the already-consumed error below is thrown.
            val body = consumed ?: call.route.receiveChannel()
            val receive = call.route.pipeline.execute(call, body)

            if (receive == NullBody) {
                return null
            } else if (receive == ConsumedBody) {
                throw BodyAlreadyConsumedException("Request body has already been consumed (received).")
            }

            // The pipeline result must be an instance of the requested type; otherwise the
            // mismatch error needs a non-null kotlinType.
            return when {
                info.type.isInstance(receive) -> receive
                else -> throw ContentTypeMismatchException(info.kotlinType!!)
            }
        }
    }
}
