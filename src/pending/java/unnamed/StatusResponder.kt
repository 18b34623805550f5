package unnamed

import io.ktor.http.HttpStatusCode
import kotlin.reflect.typeOf

/**
 * Lets [server] prepare the call, then answers it with 200 OK.
 */
public suspend fun RequestContext.respond(server: LocalActivationServer) {
    LocalActivationServer.applyCorsHeaders(server, call)

    // If typeOf fails, TypeInfo still carries the class with a null kotlinType.
    val kotlinType = try {
        typeOf<HttpStatusCode>()
    } catch (e: Throwable) {
        null
    }

    call.transform(
        HttpStatusCode.OK,
        TypeInfo(HttpStatusCode::class, kotlinType),
    )
}
