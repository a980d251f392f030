/*
 * Returns a scrolling block that sets the state's first delta for the offset and then animates,
 * with a kind-0 OwnerScope refreshing it.
 */
package app.core

import kotlinx.coroutines.Job

fun scopeCoroutine(
    holder: ScrollAnimationState,
    owner: ViewportNode,
    source: ScrollSpec,
    offset: Long,
    job: Job,
): suspend ScrollingScope.() -> Unit = {
    holder.value = owner.scrollDelta(source, offset)
    holder.animate(ScrollStep(owner, holder, job, this), OwnerScope(owner, holder, source, 0))
}
