/*
 * Column slot content that emits nothing. Inset and Plain are shared instances of kind 1 and kind
 * 0. Both kinds do the same thing: they only let the composer skip the group when the change flags
 * allow it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.notes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

class SlotLambda(
    private val kind: Int
) : (ColumnScope, Composer, Int) -> Unit {

    companion object {
        val Inset: SlotLambda = SlotLambda(1)
        val Plain: SlotLambda = SlotLambda(0)
    }

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
