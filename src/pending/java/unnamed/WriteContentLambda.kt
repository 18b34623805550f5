package unnamed

import io.ktor.http.content.OutgoingContent

// Writes the outgoing content body into the given channel

suspend fun writeContent(
    content: OutgoingContent.WriteChannelContent,
    channel: ChannelSink
) {
    // Returns only after writeTo finishes; any failure propagates to the caller.
    content.writeTo(channel)
}
