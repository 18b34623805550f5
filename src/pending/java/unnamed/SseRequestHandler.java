/*
 * Ktor request-transform step for server-sent events. Each invoke builds a fresh handler holding
 * the request builder and body, and invokeSuspend returns the body untouched for requests not
 * marked as SSE. For marked requests it logs at trace level, declares the SSE capability, and
 * installs an SSE response adapter and the plugin's client as attributes. It also copies the
 * body's content type onto the request and wraps everything in SseRequestContent. Per-request
 * attributes override the plugin-wide timeout and settings, and flags default to false.
 */
package unnamed;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;
import io.ktor.client.request.SSEClientResponseAdapter;
import io.ktor.http.ContentType;
import io.ktor.http.HttpMessagePropertiesKt;
import io.ktor.http.content.OutgoingContent;

public final class SseRequestHandler extends SuspendBlock implements Lambda3 {
    public HttpRequestBuilder L$0;
    public OutgoingContent L$1;
    public final PluginConfig $config;
    public final SseSettings $defaultSettings;
    public final long $timeout;

    public SseRequestHandler(PluginConfig pluginConfig, long j, SseSettings sseSettings, ContinuationRef continuation) {
        super(3, continuation);
        this.$config = pluginConfig;
        this.$timeout = j;
        this.$defaultSettings = sseSettings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContinuationRef continuation = (ContinuationRef) obj3;
        // A new instance per call keeps the builder and content in its own fields, so separate
        // requests do not share L$0 and L$1.
        SseRequestHandler sseRequestHandler = new SseRequestHandler(this.$config, this.$timeout, this.$defaultSettings, continuation);
        sseRequestHandler.L$0 = (HttpRequestBuilder) obj;
        sseRequestHandler.L$1 = (OutgoingContent) obj2;
        return sseRequestHandler.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        HttpRequestBuilder httpRequestBuilder = this.L$0;
        OutgoingContent outgoingContent = this.L$1;
        // Rethrows if the resume value carries a failure, before any request work.
        ResultChecks.throwOnFailure(obj);
        // Only an SSE_REQUEST attribute equal to TRUE selects SSE handling; a missing or false
        // value returns the original body.
        if (!ViewUtils.equalsNullSafe(((AttributeMap) httpRequestBuilder.getAttributes()).get(SseAttributes.SSE_REQUEST), Boolean.TRUE)) {
            return outgoingContent;
        }
        LogSink logger = SsePlugin.LOGGER;
        if (LogChecks.isTraceEnabled(logger)) {
            logger.trace("Sending SSE request to " + httpRequestBuilder.getUrl());
        }
        httpRequestBuilder.setCapability(SseCapability.INSTANCE, UnitValue.INSTANCE);
        TimeoutConstants timeoutConstants = (TimeoutConstants) ((AttributeMap) httpRequestBuilder.getAttributes()).get(SseAttributes.TIMEOUT);
        Boolean bool = (Boolean) ((AttributeMap) httpRequestBuilder.getAttributes()).get(SseAttributes.SHOW_COMMENTS);
        Boolean bool2 = (Boolean) ((AttributeMap) httpRequestBuilder.getAttributes()).get(SseAttributes.SHOW_RETRY);
        SseSettings requestSettings = (SseSettings) ((AttributeMap) httpRequestBuilder.getAttributes()).get(SseAttributes.SETTINGS);
        AttributeSource attributes = httpRequestBuilder.getAttributes();
        AttrKey responseAdapterAttributeKey = HttpRequestKt.getResponseAdapterAttributeKey();
        SSEClientResponseAdapter sSEClientResponseAdapter = new SSEClientResponseAdapter();
        ((AttributeMap) attributes).put(responseAdapterAttributeKey, sSEClientResponseAdapter);
        ((AttributeMap) httpRequestBuilder.getAttributes()).put(SsePlugin.CLIENT, this.$config.client);
        ContentType contentType = outgoingContent.getContentType();
        // The content type is copied only when the body declares one.
        if (contentType != null) {
            HttpMessagePropertiesKt.contentType(httpRequestBuilder, contentType);
        }
        // Example: with no TIMEOUT attribute and a plugin timeout of 5000, the content gets 5000;
        // missing SHOW_COMMENTS or SHOW_RETRY become false, and missing SETTINGS falls back to the
        // plugin defaults.
        return new SseRequestContent(timeoutConstants != null ? timeoutConstants.rawValue : this.$timeout, bool != null ? bool.booleanValue() : false, bool2 != null ? bool2.booleanValue() : false, requestSettings != null ? requestSettings : this.$defaultSettings, getContext(), httpRequestBuilder, outgoingContent);
    }
}
