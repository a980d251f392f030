package app.addarticle

import app.article2.importArticle
import app.dashboard3.AddArticleComponent
import app.events.FormEvent
import app.model.ArticleStyle
import app.resource.CacheLoadingState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.state.copyLoading
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The add-article form: title (toolbar), the event of the last submit, the text, the page it came
 * from (source), whether it is a pasted text (syntax), the saved article's id, and whether the
 * screen's hint shows; style holds the fetched page's headings.
 */
data class ArticleForm(
    val toolbar: String,
    val event: FormEvent?,
    val text: String,
    val source: String?,
    val syntax: Boolean,
    val savedId: Long?,
    val showHint: Boolean,
    val style: ArticleStyle = ArticleStyle(),
)

/** A screen shown inside the add-article screen. */
interface ChildComponent

/** Fetches the page at [text] and fills the form with its title and text; a failed fetch keeps the form with the error. */
suspend fun AddArticleComponent.loadArticle(text: String, articleState: ArticleForm) {
    stateFlow.value = stateFlow.value.copyLoading(articleState)
    stateFlow.value = try {
        val page = stateHolder.repository.loadArticle(text)
        val headings = stateHolder.repository.buffer.headings()
        CacheLoadedState(articleState.copy(toolbar = page.title, text = page.text, source = text, style = ArticleStyle(headings)))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorResource(e, false, articleState)
    }
}

/** Saves the form each time it is submitted: the reader imports it, and eventFlow follows the save. */
suspend fun AddArticleComponent.observeState() {
    stateFlow.collect { state ->
        val form = state.data
        if (form?.event != FormEvent.Submit) return@collect
        stateFlow.value = state.copyLoading(form.copy(event = null))
        eventFlow.value = CacheLoadingState<Any>(null)
        pendingState = scope.launch {
            eventFlow.value = try {
                stateHolder.importArticle(form.toolbar, form.text, form.source, form.style).collect { (progress, article) ->
                    if (article == null) eventFlow.value = CacheLoadingState<Any>(null, progress)
                    else stateFlow.value = CacheLoadedState(form.copy(event = null, savedId = article.id))
                }
                CacheLoadedState(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorResource<Any>(e, false)
            }
        }
    }
}
