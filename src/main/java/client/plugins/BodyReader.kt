/*
 * Streams the wrapped content into the channel of the given writer scope.
 */
package client.plugins

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.WriterScope

class BodyReader(
    private val downloader: OutgoingContent.WriteChannelContent
) {

    suspend operator fun invoke(body: WriterScope) {
        downloader.writeTo(body.channel)
    }

}
