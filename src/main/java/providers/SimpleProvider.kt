/*
 * For switchId 0, wraps the supplied serializer source in a new NlpPipeline; for any other value,
 * returns the supplied DictionaryOpener itself after checking its type.
 */
package providers

import app.cards.DictionaryOpener
import nlp.NlpPipeline
import app.nlp.PageListSerializerSource
import app.nlp.NlpCore
import dagger.internal.Provider

class SimpleProvider(
    private val owner: Any?,
    private val localSettings: Provider<Any>,
    private val switchId: Int,
) : Provider<Any> {

    override fun get(): Any {
        return when (switchId) {
            0 -> {
                val u = localSettings.get() as PageListSerializerSource
                // The object must also be an NlpCore or the cast throws.
                NlpPipeline(u as NlpCore)
            }
            else -> {
                val entryNode = localSettings.get() as DictionaryOpener
                entryNode
            }
        }
    }
}
