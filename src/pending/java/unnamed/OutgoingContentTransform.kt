/*
 * Both helpers pass content through transform and hand any non-null result to f.
 */
package unnamed

import io.ktor.http.content.OutgoingContent

suspend inline fun ed5.transformOutgoingContent(subject: Any, transform: suspend (Any?, Any) -> OutgoingContent?) {
    // Other subjects are skipped here; transformAnyContent transforms every subject.
    if (subject is OutgoingContent) {
        val content = transform(X, subject) ?: return
        f(content)
    }
}

suspend inline fun ed5.transformAnyContent(subject: Any, transform: suspend (Any?, Any) -> OutgoingContent?) {
    val content = transform(X, subject) ?: return
    f(content)
}
