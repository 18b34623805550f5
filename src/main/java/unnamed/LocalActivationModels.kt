package unnamed

import kotlinx.serialization.Serializable

/** What a phone posts to the TV's /activate: its key, and the connection settings that go with it. */
@Serializable
data class LocalActivationRequest(val key: String, val connectionSettings: String? = null)

/** The TV's answer to /activate. */
@Serializable
data class LocalActivationResponse(val status: String, val error: String?)

/** A key received on the TV, handed to whoever waits for it. */
data class ActivationRequest(val key: String, val connectionSettings: String?)
