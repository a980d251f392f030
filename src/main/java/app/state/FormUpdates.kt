package app.state

import app.addarticle.ArticleForm
import app.events.FormEvent
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Records [event] in the loaded form (an error, when given, fails the state); a state without a form is left as is. */
fun MutableStateFlow<CacheLoadState<ArticleForm>>.updateLoadedData(error: Throwable?, event: () -> FormEvent) {
    update { state ->
        val form = state.data?.copy(event = event()) ?: return@update state
        if (error != null) ErrorResource(error, false, form) else CacheLoadedState(form, state.isCached, state.version)
    }
}
