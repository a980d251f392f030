package app.cardset

import kotlin.jvm.internal.Ref
import learning.LearningScreenComponent

/**
 * TaskDispatcher's last branch (29), moved here whole: shows the message kept in [owner] while the
 * screen is active, and clears it either way, so it never shows twice.
 */
class CardMessageAction(private val owner: Ref.ObjectRef<Any?>, private val result: LearningScreenComponent) : () -> Unit {
    override fun invoke() {
        val errorHolder = owner.element
        // The message is shown only while the component is active, and the holder is cleared
        // either way, so it never shows twice.
        if (errorHolder != null && (result.isActive.value as Boolean)) {
            result.errorHandler.show(errorHolder.toString())
        }
        owner.element = null
    }
}
