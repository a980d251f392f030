/*
 * Zero-argument callbacks selected by kind over three captured values. The constructor taking a
 * reader builds kind 0, which decodes one value per adapter and passes the list to a block. The
 * constructor taking a writer builds kind 1, which writes each value with the adapter at the same
 * index. The four-argument constructor serves the other kinds: kind 2 detaches listeners from a
 * view, and kinds 3 and 4 return X509Certificate lists, optionally passed first through a cleaner.
 */
package Da

import P0.P0_2

import android.view.View

import java.net.ProtocolException
import java.security.cert.Certificate
import java.security.cert.X509Certificate

class d_2 : () -> Any? {

    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(values: List<*>, adapters: Array<out q_2<*>>, writer: C2.o_2) {
        kind = 1
        second = values
        first = adapters
        third = writer
    }

    constructor(adapters: Array<out q_2<*>>, reader: t_2, block: (List<*>) -> Any?) {
        kind = 0
        first = adapters
        second = reader
        third = block
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val reader = second as t_2
                val values = ArrayList<Any?>()
                // Exactly adapters.size values are read, in adapter order. The reader must then be
                // exhausted, so a trailing element throws ProtocolException before the block runs.
                while (true) {
                    val size = values.size
                    val adapters = first as Array<out q_2<*>>
                    if (size >= adapters.size) {
                        break
                    }
                    values.add(adapters[values.size].b(reader))
                }

                if (reader.c() != null) {
                    throw ProtocolException("unexpected ${reader.c()} at $reader")
                }

                return (third as (List<*>) -> Any?).invoke(values)
            }
            1 -> {
                val values = second as List<*>
                val size = values.size
                // The loop follows values.size, so values and adapters pair up by index. If there
                // are more values than adapters, the array access throws
                // ArrayIndexOutOfBoundsException.
                for (index in 0 until size) {
                    val adapter = (first as Array<out q_2<*>?>)[index] as q_2<Any?>
                    adapter.d(third as C2.o_2, values[index])
                }
                return Unit
            }
            2 -> {
                val view: View = first as P0.a_2
                // Both the attach-state listener and the entry in J(view).a are removed, so the
                // view keeps neither.
                view.removeOnAttachStateChangeListener(second as P0_2)
                val listener = third as A2.b_2
                C6.b_2.J(view).a.remove(listener)
                return Unit
            }
            3 -> {
                var certificates = second as List<Certificate>
                val cleaner = (first as na.f_2).b
                // When the cleaner is null, the list passes through unchanged. Every element must
                // be an X509Certificate, or the cast throws ClassCastException.
                if (cleaner != null) {
                    certificates = cleaner.p(third as String, certificates)
                }
                val result = ArrayList<X509Certificate>(certificates.size)
                for (certificate in certificates) {
                    result.add(certificate as X509Certificate)
                }
                return result
            }
            else -> {
                // Unlike kind 3, this branch requires the cleaner and throws NullPointerException
                // when it is null.
                val cleaner = (first as na.f_2).b!!
                val certificates = (second as na.n_2).a()
                return cleaner.p((third as na.a_2).h.d, certificates)
            }
        }
    }

}
