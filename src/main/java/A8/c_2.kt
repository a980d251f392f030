/*
 * Runs one of several pipeline interceptors, chosen by the mode code in a, so one class serves as
 * many suspend (Any?, Any?) lambdas. Each constructor sets a and fills c and d with what its
 * branch casts back. The second constructor fixes mode 6, which reaches the else branch. The first
 * leaves c and d null, which suits only modes 1 and 2, since neither reads them.
 */
package A8

import io.ktor.utils.io.t_2
import java.io.InputStream
import kotlinx.coroutines.Job

class c_2 : suspend (Any?, Any?) -> Unit {
    val a: Int
    var c: Any? = null
    var d: Any? = null

    constructor(a: Int) {
        this.a = a
    }

    constructor(c: H6.f_2, d: suspend (A.q_2) -> Unit) {
        a = 6
        this.c = c
        this.d = d
    }

    constructor(d: Any?, a: Int) {
        this.a = a
        this.d = d
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?, p2: Any?) {
        when (a) {
            0 -> {
                val pipeline = p1 as c9.f_2
                try {
                    pipeline.d()
                } catch (cause: Throwable) {
                    // Reports the failed receive before rethrowing.
                    val monitor = (d as e_2).j_2
                    (pipeline.a as B8.f_2).e()
                    A.i_2.L((monitor.b as Z8.a_2).a(P8.a_2.d))
                    // The original throwable is rethrown after reporting, so callers still see the
                    // failure.
                    throw cause
                }
            }
            1 -> {
                // Turns a plain request body into outgoing content.
                val pipeline = p1 as c9.f_2
                val body = p2 as Any
                val request = pipeline.a as N8.c_2
                if (request.c.p("Accept") == null) {
                    request.c.c("Accept", "*/*")
                }
                val contentType = Ia.b_2.t(request)
                // Unmatched body types yield null and leave the body untouched; a String without a
                // content type falls back to R8.f_2.a.
                val content: U8.g_2? = when (body) {
                    is String -> U8.h_2(body, contentType ?: R8.f_2.a)
                    is ByteArray -> G8.k_2(contentType, body)
                    is t_2 -> G8.l_2(pipeline, contentType, body)
                    is U8.g_2 -> body
                    is InputStream -> G8.l_2(request, contentType, body)
                    else -> null
                }
                // The body is replaced only when b() is non-null, and then the explicit
                // Content-Type header is removed first.
                if (content?.b() != null) {
                    (request.c.b as MutableMap<String, Any?>).remove("Content-Type")
                    G8.o_2.a.h("Transformed with default transformers request body for " + request.a + " from " + body::class)
                    pipeline.e(content)
                }
            }
            2 -> {
                // Exposes a channel response body as an InputStream when one is requested.
                val pipeline = p1 as c9.f_2
                val container = p2 as O8.c_2
                val info = container.a
                val body = container.b
                // Only a t_2 body requested as InputStream is replaced; other pairs pass through
                // unchanged.
                if (body is t_2 && info.a == InputStream::class) {
                    val parent = (pipeline.a as B8.f_2).c()[Job]
                    val stream = Ea.f_2(1, Ea.f_2(2, body))
                    pipeline.e(O8.c_2(info, stream))
                }
            }
            3 -> {
                val pipeline = p1 as c9.f_2
                val handler = d as suspend (H8.f_2, Any?, Any?) -> Unit
                handler(H8.f_2(), pipeline.a, pipeline.b())
            }
            4 -> {
                val pipeline = p1 as c9.f_2
                val handler = d as suspend (Any?) -> Unit
                handler(pipeline.a)
            }
            5 -> {
                (d as J8.o_2).f(p2 as O8.b_2)
            }
            else -> {
                // Reads the target from c's b, so this mode needs the second constructor.
                val target = (c as H6.f_2).b as A.q_2
                val handler = d as suspend (A.q_2) -> Unit
                handler(target)
            }
        }
    }
}
