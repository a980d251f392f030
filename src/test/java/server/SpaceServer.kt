package server

import java.net.BindException

/**
 * A local server on the port the app's settings name (8190). Tests of other checkouts on this
 * machine may hold the port for a while, so binding is retried for up to two minutes.
 */
fun bindLocalServer(): LocalServer {
    val deadline = System.currentTimeMillis() + 120_000
    while (true) {
        try {
            return LocalServer(8190)
        } catch (e: BindException) {
            if (System.currentTimeMillis() > deadline) throw e
            Thread.sleep(250)
        }
    }
}

/** The local Space server, started. */
fun startSpaceServer(): LocalServer = bindLocalServer().also { SpaceHost(it) }.start()
