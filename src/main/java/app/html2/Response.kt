package app.html2

import kotlinx.serialization.Serializable

/**
 * A server's answer: [Ok] with the value, or [Err] with an [Error] and the HTTP status code.
 */
@Serializable
sealed class Response<out T>
