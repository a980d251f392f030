package app.article2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs [CardQueryArgs] for an article on the IO dispatcher
 * in the view model's scope and waits until it is done.
 */
class PrefetchJob(private val context: ReaderViewModel, private val articleId: Long) {
    /**
     * Cancelling the caller only stops the wait. The prefetch keeps running in the view model's
     * scope.
     */
    suspend operator fun invoke() =
        context.scope.launch(Dispatchers.IO) {
            CardQueryArgs(context, articleId)()
        }.join()
}
