package app.learning.ui

import J9.C_2
import W.u2_2
import j9.z_2

/**
 * Coroutine body that calls u2_2.b for word. The C_2 receiver is unused.
 */
class LoadSuspendLambda(val wordRepository: u2_2, val word: String) : suspend (C_2) -> z_2 {

    override suspend fun invoke(p1: C_2): z_2 {
        u2_2.b(wordRepository, word, null)
        return z_2.a
    }

}
