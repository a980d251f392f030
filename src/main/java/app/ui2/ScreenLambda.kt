/*
 * Runs one of twenty-three behaviours picked by kind. Each behaviour uses receiver and context,
 * which are captured at construction, and the call argument p1. Each branch casts these three
 * slots to the types it needs, so a kind that does not match the stored values fails with a
 * ClassCastException only when invoke runs. Kinds 0, 10, 11 and 17 pass a list size and per-index
 * lambdas to lazyColumnScope.a. Kinds 14 and 16 add an object to a collection on a state and
 * return an O0_2 built from the same pair. The other kinds call static helpers, change a target or
 * build a new value.
 */
package app.ui2

import D.O0_2

import F.g_2

import J4.InteractionLambda
import J4.ListItemAccessor
import J4.ListItemRenderer

import J9.C_2

import a0.I_2
import a0.Z0_2
import a0.c1_2

import android.content.pm.ResolveInfo

import androidx.lifecycle.O_2

import app.database3.FunctionDispatcher

import com.vk.id.AuthResultHandler
import com.vk.id.internal.auth.app.SilentAuthServicesProvider
import com.vk.id.refresh.VKIDRefreshTokenCallback
import com.vk.id.refresh.VKIDTokenRefresher

import app.html2.n0_2
import app.html2.o0_2

import i0.e_2

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import app.garvaren.config.c0_2
import app.garvaren.config.j0_2
import app.garvaren.config.k0_2

import t.E_2

import v0.h_2

import w.F_2
import w.i0_2
import w.l0_2
import w.m0_2

import x9.d_2

/**
 * Nothing checks kind at construction, and any value outside 0 to 21 falls to the else branch; the
 * types of receiver and context depend entirely on kind, so kind 3, for example, expects a T5.d_2
 * receiver and a String context.
 */
class ScreenLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val context: Any?,
) : d_2 {
    /**
     * Branches that only cause effects return Unit. The others return what they build or what
     * their delegate returns, and kind 7 can return null.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val orgs = receiver as c1_2
                val iconLoader = context as a5.b_2
                val lazyColumnScope = p1 as g_2
                // The list is read once per call, so the item count and every lambda given to
                // lazyColumnScope.a share this one snapshot.
                val ui = orgs.getValue() as List<*>
                lazyColumnScope.a(
                    ui.size,
                    InteractionLambda(15, FunctionDispatcher(16), ui),
                    ListItemAccessor(ui, 6),
                    e_2(
                        802480018,
                        ListItemRenderer(
                            ui,
                            iconLoader,
                            5,
                        ),
                        true,
                    ),
                )
                return Unit
            }

            1 -> {
                // Passes the handler, the callback and the thrown error to the static helper and
                // returns whatever the helper returns.
                return AuthResultHandler.a(
                    receiver as AuthResultHandler,
                    context as x9.a_2,
                    p1 as Throwable,
                )
            }

            2 -> {
                val key = receiver as String
                val owner = context as j0_2
                // The entry goes into the shared map c0_2.b under key, so a later call with the
                // same key replaces the earlier entry.
                c0_2.b.put(key, k0_2(owner.g(), Z0_2(2, owner)))
                return G.I_2(10, key)
            }

            3 -> {
                val key = context as String
                val factory = p1 as x9.a_2
                val store = (receiver as T5.d_2).a()
                val map = store.c as HashMap<String, e6.e_2>
                // The map is checked first, so an instance already stored under key is reused and
                // factory runs only on a miss.
                var viewModel = map[key]
                if (viewModel == null) {
                    viewModel = factory.invoke() as e6.e_2
                    // The key is checked again after factory runs. If the map holds key by then,
                    // for instance as a stored null or because factory inserted one, the call
                    // throws and the new instance is not stored.
                    if (map.containsKey(key)) {
                        throw IllegalStateException("Another instance is already associated with the key: $key")
                    }
                    map.put(key, viewModel)
                    // Only a newly created instance gets a() when store.b is set; an instance
                    // found in the map skips this step.
                    if (store.b) {
                        viewModel.a()
                    }
                }
                return viewModel
            }

            4 -> {
                return SilentAuthServicesProvider.c(
                    receiver as SilentAuthServicesProvider,
                    context as List<*>,
                    p1 as ResolveInfo,
                )
            }

            5 -> {
                val hasState = receiver as kotlin.jvm.internal.s_2
                val onLoad = context as d_2
                val results = p1 as List<*>
                // The flag is set before onLoad runs, so anything reached from onLoad already sees
                // hasState.a as true, even if onLoad throws.
                hasState.a = true
                onLoad.invoke(results)
                return Unit
            }

            6 -> {
                val tag = receiver as String
                val entry = context as l4.c_2
                val reader = p1 as n0_2
                // Skip byte order marks and consume the first real character of the line.
                var remaining = 1
                // For input U+FEFF, U+FEFF, 'N', both marks are read and skipped, and the loop
                // stops after reading 'N'. An exhausted reader ends the loop early.
                while (!reader.b() && remaining > 0) {
                    if (reader.c() == '\ufeff') {
                        continue
                    }
                    remaining--
                }
                // Positions taken from reader.b are used below as indexes into tag, so the reader
                // must walk the same text as tag.
                val keyStart = reader.b
                val stopChars = o0_2.a
                // The key runs until the input ends or the reader meets any character in o0_2.a.
                while (!reader.b() && !stopChars.contains(reader.a())) {
                    reader.c()
                }
                val keyEnd = reader.b
                // Parsing continues only if a tab or space follows the key; any other stop
                // character, or the end of input, leaves entry unchanged.
                if (reader.a() != '\t' && reader.a() != ' ') {
                    return Unit
                }
                n0_2.e(reader, 2)
                // Values that do not start with a double quote are ignored, so unquoted values
                // never reach entry.
                if (reader.a() == '"') {
                    n0_2.e(reader, 2)
                    val valueStart = reader.b
                    val valueEnd = reader.d('"', false)
                    val key = tag.substring(keyStart, keyEnd)
                    val text = tag.substring(valueStart, valueEnd)
                    // Unknown keys are ignored. Both language values are lower-cased with
                    // Locale.ROOT before O_2.l, so CONTENTS_LANGUAGE with "EN" passes "en"
                    // whatever the device locale.
                    when (key) {
                        "NAME" -> entry.d = text
                        "CONTENTS_LANGUAGE" -> entry.f = O_2.l(text.lowercase(Locale.ROOT))
                        "INDEX_LANGUAGE" -> entry.e = O_2.l(text.lowercase(Locale.ROOT))
                    }
                }
                return Unit
            }

            7 -> {
                // If p1 and receiver are both null, result is never invoked and the branch returns
                // null.
                val result = context as d_2
                // Falls back to the stored value when no argument is given.
                return (p1 ?: receiver)?.let { res -> result.invoke(res) }
            }

            8 -> {
                return VKIDTokenRefresher.a(
                    receiver as VKIDTokenRefresher,
                    context as VKIDRefreshTokenCallback,
                    p1 as Throwable,
                )
            }

            9 -> {
                val state = receiver as r4.e_2
                val value = context as String
                // A null item gives empty strings for both text fields instead of failing.
                val item = p1 as r4.j?
                return r4.e_2.a(state, item?.a ?: "", null, item?.b ?: "", false, value, false, 90)
            }

            10 -> {
                val sizes = receiver as ArrayList<*>
                val onSizeSelected = context as d_2
                val lazyColumnScope = p1 as g_2
                // The second argument is null here, whereas kinds 0, 11 and 17 pass an
                // InteractionLambda in that position.
                lazyColumnScope.a(
                    sizes.size,
                    null,
                    S3.n_2(sizes, 2),
                    e_2(802480018, J4.l_2(sizes, onSizeSelected, sizes, 4), true),
                )
                return Unit
            }

            11 -> {
                val idents = receiver as List<*>
                val nameResolver = context as s4.b_2
                val lazyColumnScope = p1 as g_2
                // Each call creates two new r4.k_2 instances and wraps each one with idents.
                val keyOf = r4.k_2(4)
                val contentTypeOf = r4.k_2(5)
                lazyColumnScope.a(
                    idents.size,
                    InteractionLambda(18, keyOf, idents),
                    InteractionLambda(19, contentTypeOf, idents),
                    e_2(802480018, ListItemRenderer(idents, nameResolver, 6), true),
                )
                return Unit
            }

            12 -> {
                val state = receiver as w.I_2
                val observer = context as F_2
                // The observer is passed to state.a.b before state.b is set to true, and the
                // returned O0_2 holds the same state and observer.
                state.a.b(observer)
                state.b.setValue(true)
                return O0_2(9, state, observer)
            }

            13 -> {
                val scope = receiver as C_2
                val scrollState = context as m0_2
                // The result of J9.F_2.z is ignored, and a new X5.a_2 is returned each time.
                J9.F_2.z(scope, null, l0_2(scrollState, null), 1)
                return X5.a_2(1)
            }

            14 -> {
                val parentState = receiver as m0_2
                val scrollState = context as m0_2
                // scrollState is added to parentState.j, and the O0_2 that is returned holds both
                // objects.
                parentState.j.add(scrollState)
                return O0_2(10, parentState, scrollState)
            }

            15 -> {
                // Unlike kinds 14 and 16, nothing is added to receiver here, and p1 is ignored.
                return O0_2(
                    11,
                    receiver as m0_2,
                    context as i0_2,
                )
            }

            16 -> {
                val parentState = receiver as m0_2
                val listener = context as w.k0_2
                // The listener is added to parentState.i before the O0_2 holding both objects is
                // built.
                parentState.i.add(listener)
                return O0_2(
                    12,
                    parentState,
                    listener,
                )
            }

            17 -> {
                val locations = receiver as List<*>
                val iconLoader = context as v4.a_2
                val lazyColumnScope = p1 as g_2
                lazyColumnScope.a(
                    locations.size,
                    InteractionLambda(20, w4.b_2(0), locations),
                    ListItemAccessor(locations, 7),
                    e_2(
                        802480018,
                        ListItemRenderer(
                            locations,
                            iconLoader,
                            7,
                        ),
                        true,
                    ),
                )
                return Unit
            }

            18 -> {
                val id = receiver as String
                val deck = context as n5.e_2
                // Builds a new list of the same size and order. Every item whose a.b equals id is
                // replaced by a new x5.a_2 with deck, and all other items are kept as they are.
                return (p1 as List<x5.a_2>).map { item ->
                    if (item.a.b == id) x5.a_2(item.a, deck) else item
                }
            }

            // Kind 19 and the else branch both call receiver.b and differ only in casting context
            // to B.l_2 or B.j; p1 is ignored.
            19 -> {
                (receiver as B.k_2).b(context as B.l_2)
                return Unit
            }

            20 -> {
                val brush = receiver as h_2
                val shape = context as v0.n_2
                val drawScope = p1 as O0.I_2
                // Kinds 20 and 21 are identical except that kind 21 draws with bitmap.f where this
                // one uses brush.
                drawScope.a()
                E_2.j(drawScope, brush, shape, 0.0f, null, 60)
                return Unit
            }

            21 -> {
                val bitmap = receiver as v0.D_2
                val shape = context as v0.n_2
                val drawScope = p1 as O0.I_2
                drawScope.a()
                E_2.j(drawScope, bitmap.f, shape, 0.0f, null, 60)
                return Unit
            }

            else -> {
                (receiver as B.k_2).b(context as B.j)
                return Unit
            }
        }
    }
}
