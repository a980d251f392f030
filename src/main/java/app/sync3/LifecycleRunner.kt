/*
 * Runs a body between the owner's optional onStart and onFinish hooks. onFinish runs even when
 * onStart or the body throws, and that error is rethrown afterwards. An exception from onFinish
 * itself replaces the held error.
 */
package app.sync3

class LifecycleRunner(
    private val owner: OwnerScope,
    private val body: BodyBlock,
) {
    suspend fun run() {
        var pending: Throwable? = null
        try {
            owner.onStart?.invoke()
            body.execute(owner)
        } catch (error: Throwable) {
            pending = error
        } finally {
            owner.onFinish?.invoke()
        }

        if (pending != null) {
            throw pending
        }
    }
}
