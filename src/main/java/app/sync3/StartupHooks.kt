package app.sync3

/** The hooks LifecycleRunner runs before and after its body. */
class OwnerScope(val onStart: (() -> Unit)? = null, val onFinish: (() -> Unit)? = null)

/** StartupTask's owner: the hook it runs before its action. */
class EntryContent(val startAction: (() -> Unit)? = null)

/** The step StartupTask and LifecycleRunner run, given their argument. */
fun interface BodyBlock {
    suspend fun execute(argument: Any)
}
