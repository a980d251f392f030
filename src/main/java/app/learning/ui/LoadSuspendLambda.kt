package app.learning.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SnackbarHostState

/**
 * Coroutine body that shows word in the snackbar host. The scope receiver is unused.
 */
class LoadSuspendLambda(val wordRepository: SnackbarHostState, val word: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        wordRepository.showSnackbar(word)
    }

}
