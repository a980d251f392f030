package app.model

import app.cards.DatabaseManager
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import model.PartOfSpeech

/**
 * The reader's session: the article being read ([state], loading until read from [database]),
 * the job that loads it, the known cards by (word, part of speech) with their progress level, and
 * the annotation markers of each sentence.
 */
class ModelBuilder {
    lateinit var database: DatabaseManager
    lateinit var scope: CoroutineScope
    lateinit var mutableEvents: MutableSharedFlow<Any>
    lateinit var events: MutableSharedFlow<Any>

    val state = MutableStateFlow<CacheLoadState<Article?>>(CacheLoadingState(null))
    var job: Job? = null
    val cards = MutableStateFlow<Map<Pair<String, PartOfSpeech>, WordCard>>(emptyMap())
    val markers = MutableStateFlow<List<List<app.article.BaseSpan>>>(emptyList())
}
