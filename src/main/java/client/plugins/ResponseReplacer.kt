package client.plugins

import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel

/**
 * Every response passed in is given this one channel, so they all share it.
 */
class ResponseReplacer(
    val channel: ByteReadChannel,
    val type: Int,
) : (HttpResponse) -> ByteReadChannel {

    // every kind hands back the same channel
    override fun invoke(response: HttpResponse): ByteReadChannel {
        return channel
    }

}
