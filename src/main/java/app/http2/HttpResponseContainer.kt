/*
 * Holds a response value of any type together with an expectedType value.
 */
package app.http2

data class HttpResponseContainer(
    val expectedType: d9.a_2,
    val response: Any,
)
