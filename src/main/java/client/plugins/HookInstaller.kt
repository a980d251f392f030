/*
 * Installs a suspend handler into an HTTP client at one of four points picked by an integer kind,
 * with one shared instance per kind. Any kind outside 0 to 2 takes the last branch, as DECODE's 3
 * does.
 */
package client.plugins

import io.ktor.client.HttpClient

class HookInstaller(val type: Int) : H8.a_2<suspend (Any?, Any?) -> Unit> {

    // each kind runs the handler from its own pipeline phase
    override fun a(client: HttpClient, handler: suspend (Any?, Any?) -> Unit) {
        when (type) {
            0 -> client.f.g(O8.a_2.j) { handler(this, it) }

            1 -> {
                // Kind 1 builds a new AfterState phase on every call.
                val afterState = O9.r_2("AfterState", 6, false)
                client.h.f(O8.a_2.h, afterState)
                client.h.g(afterState) { handler(this, it) }
            }

            2 -> client.h.g(O8.a_2.h) { handler(this, it) }

            else -> client.g.g(N8.f_2.n) { handler(this, it) }
        }
    }

    companion object {
        val REQUEST = HookInstaller(0)
        val AFTER_STATE = HookInstaller(1)
        val RESPONSE = HookInstaller(2)
        val DECODE = HookInstaller(3)
    }
}
