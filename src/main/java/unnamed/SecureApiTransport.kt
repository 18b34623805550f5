package unnamed

/**
 * The backend's secure API (methods "key", "new-key", "ref"), reached through the libbox engine.
 * paramsJson is the request built by ApiRequests; the answer carries the backend's status code
 * and JSON body.
 */
interface SecureApiTransport {
    suspend fun call(method: String, paramsJson: String): ApiResult
}

/**
 * One secure API call as libbox takes it: the API domain, the backend address (api_ip/app_ip),
 * the request payload, the method and a body.
 */
class ApiCallRequest(
    val domain: String,
    val address: String,
    val payload: String,
    val method: String,
    val body: String,
)

class ApiResult(val code: Int, val body: String)
