package app.html2

/**
 * Ok passes through unchanged. Only Err takes the new code, cast because Err is
 * Response<Error>.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Response<T>.withStatusCode(statusCode: Int): Response<T> =
    when (this) {
        is Ok -> this
        is Err -> Err(value, statusCode) as Response<T>
        else -> throw
        RuntimeException("Unsupported response type ${this}")
    }
