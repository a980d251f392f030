/*
 * Acts as a two-argument function reference whose body is chosen by kind. Kind 0 treats the
 * receiver as a ScrollOwner and hands a velocity-driven block to a coroutine scope, while any
 * other kind forwards an int and a composer to the receiver.
 */
package app.core

class ScrollFunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int) :
    kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val velocity = (p1 as m1.q_2).a;
                val node = this.receiver as ScrollOwner;
                // Fails with the given message when the provider returns null.
                val scope = (node.dispatcher.scopeProvider as Function0<*>).invoke() as J9.C_2?
                    ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.");
                J9.F_2.z(scope, null, VelocityScrollBlock(node, velocity, null), 3);
                return Unit;
            }
            else -> {
                val composer = p1 as a0.r_2;
                val changed = (p2 as Number).toInt();
                (this.receiver as i0.e_2).a(changed, composer);
                return Unit;
            }
        }
    }
}
