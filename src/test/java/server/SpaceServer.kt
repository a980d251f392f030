package server

import java.net.BindException

/**
 * The local Space server on the port the app's setting names (8190). Tests of other checkouts on
 * this machine may hold the port for a while, so binding is retried for up to two minutes.
 */
fun startSpaceServer(): LocalServer {
    val deadline = System.currentTimeMillis() + 120_000
    while (true) {
        try {
            return LocalServer(8190).also { SpaceHost(it) }.start()
        } catch (e: BindException) {
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(250)
        }
    }
}
