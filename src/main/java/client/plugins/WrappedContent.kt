package client.plugins

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.S_2
import kotlin.coroutines.CoroutineContext

/**
 * Either serves a given channel with the metadata of the original content (variant 0),
 * or serves the original content encoded on demand (variant 1).
 */
class WrappedContent : OutgoingContent.ReadChannelContent {

    /**
     * Set once by the constructor; every getter casts the shared fields according to it.
     */
    val variant: Int

    // variant 0: the channel; variant 1: the original content
    val source: Any

    // variant 0: the content type; variant 1: the provider of the channel to encode
    val contentTypeOrChannel: Any?

    // variant 0: the content length; variant 1: the encoder
    val contentLengthOrEncoder: Any?

    // variant 0: the status; variant 1: the coroutine context of the encoding
    val statusOrContext: Any?

    // variant 0: the headers; variant 1: the lazily built headers
    val headersOrLazyHeaders: Any?

    constructor(
        originalContent: OutgoingContent,
        channel: ByteReadChannel,
    ) : super() {
        // The original's metadata is read here, once, rather than on each access.
        variant = 0
        source = channel
        contentTypeOrChannel = originalContent.contentType
        contentLengthOrEncoder = originalContent.contentLength
        statusOrContext = originalContent.status
        headersOrLazyHeaders = originalContent.headers
    }

    /**
     * Nothing is read from body until readFrom is called.
     */
    constructor(
        original: OutgoingContent,
        body: () -> ByteReadChannel,
        encoder: X8.w_2,
        coroutineContext: CoroutineContext,
    ) : super() {
        variant = 1
        source = original
        contentTypeOrChannel = body
        contentLengthOrEncoder = encoder
        statusOrContext = coroutineContext
        // Headers come from the original on first access; NONE adds no locking for concurrent
        // readers.
        headersOrLazyHeaders = lazy(LazyThreadSafetyMode.NONE) { original.headers }
    }

    override val contentLength: Long?
        get() = when (variant) {
            0 -> contentLengthOrEncoder as Long?
            else -> {
                // the length of the encoded body is not known in advance
                (source as OutgoingContent).contentLength
                null
            }
        }

    override val contentType: ContentType?
        get() = when (variant) {
            // Variant 1 asks the original each time, so its current content type is returned.
            0 -> contentTypeOrChannel as ContentType?
            else -> (source as OutgoingContent).contentType
        }

    override val headers: Headers
        get() = when (variant) {
            0 -> headersOrLazyHeaders as Headers
            else -> (headersOrLazyHeaders as Lazy<*>).value as Headers
        }

    override val status: HttpStatusCode?
        get() = when (variant) {
            // Status is likewise read from the original on every access in variant 1.
            0 -> statusOrContext as HttpStatusCode?
            else -> (source as OutgoingContent).status
        }

    override fun readFrom(): ByteReadChannel = when (variant) {
        // The same channel is returned on every call, so its bytes can be consumed only once.
        0 -> source as ByteReadChannel
        else -> {
            @Suppress("UNCHECKED_CAST")
            val channel = (contentTypeOrChannel as () -> ByteReadChannel)()
            val context = statusOrContext as CoroutineContext
            S_2.A(J9.b0_2.a, context, X8.n_2(channel, true, Y8.a_2.a, null)).b as ByteReadChannel
        }
    }
}
