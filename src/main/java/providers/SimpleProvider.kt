package providers

import app.cards.DictionaryOpener
import androidx.lifecycle.O_2
import nlp.CardQueryArgs
import nlp.PageListSerializerSource
import inject.Provider

class SimpleProvider(
    private val owner: O_2,
    private val localSettings: Provider,
    private val switchId: Int,
) : Provider {

    /**
     * Any non-zero switchId returns the DictionaryOpener from localSettings itself and builds
     * nothing new.
     */
    override fun get(): Any {
        return when (switchId) {
            0 -> {
                val u = localSettings.get() as PageListSerializerSource
                CardQueryArgs()
            }
            else -> {
                val entryNode = localSettings.get() as DictionaryOpener
                entryNode
            }
        }
    }
}
