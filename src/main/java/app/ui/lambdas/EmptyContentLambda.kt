/*
 * Renders nothing: it calls skipToGroupEnd only when shouldExecute rejects the changed flags in
 * the third argument, then returns Unit.
 */
package app.ui.lambdas

import functions.ContentLambda
import runtime.ComposerScope

object EmptyContentLambda : ContentLambda {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as ComposerScope
        val changed = (p3 as Number).toInt()
        if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
