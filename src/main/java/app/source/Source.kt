package app.source

import kotlinx.coroutines.flow.StateFlow

/** Something with a text that changes (ArticleTextMapper maps sources to their texts). */
interface Source {
    val text: StateFlow<String>
}
