/*
 * Bundles many unrelated one-argument actions behind one function type: `kind` picks a branch,
 * `target` is the value the branch was built with, and `p1` is the argument of each call. The
 * branches bind query values to prepared statements and fill serializer descriptor builders.
 * Others build debug text for edit commands, collections, maps and type projections, toggle tags
 * in an `ArticleState`, or list spellings of a token. Kind 13 holds another `ActionLambda` and
 * calls it with an index taken from its argument. Branches cast `target` and `p1` to the types
 * they expect, so the values supplied must match the kind or a `ClassCastException` follows.
 */
package app.database3

import app.article.ArticleState
import app.frame.FrameData
import model.PartOfSpeech
import app.indexed.IndexedFallback
import app.indexed.IndexedRequest
import app.navigation.EmptyConfig
import app.navigation.EmptyStartTarget
import app.navigation.StartTarget
import app.navigation.ValueConfig
import app.navigation.ValueStartTarget
import app.nlp.NlpTag
import app.nlp.TokenVariants
import app.refresh.StateRefresher
import app.space.SpacePlugin
import app.ui.notes.NotesHolder
import app.util2.UtilResult
import app.garvaren.config.ConfigData
import protocol.FrameWriter
import com.vk.id.internal.api.VKIDApiService
import ha.r0_2
import t.D_2
import worddict.WordDictConfig
import kotlin.jvm.internal.TypeReference
import kotlin.math.roundToInt
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * Any `kind` without its own branch, including negative or large values, falls through to the
 * token-variant branch at the end.
 */
class ActionLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {
    /**
     * Always builds kind 8 with the failed command as `target`; `marker` is not stored.
     */
    constructor(failedCommand: e1.g_2, marker: H6.f_2?) : this(8, failedCommand)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            18 -> {
                val serializer = target as ha.A_2
                val builder = p1 as fa.a_2
                // Kind 18 replaces the builder's annotation list with `serializer.c` as it stands,
                // through an unchecked cast.
                val annotations = serializer.c as List<Annotation>
                builder.b = annotations
                return Unit
            }

            26 -> {
                val holder = target as NotesHolder
                val offset = (holder.offsetState.offset.value as Number).toFloat()
                // Kind 26 rounds the offset to the nearest whole number, so 12.6 becomes 13.
                val offsetX = offset.roundToInt()

                // x in the high 32 bits, y = 0 in the low bits
                val packed = offsetX.toLong() shl 32 or (0.toLong() and 0xffffffffL)
                // With `offsetX` = 13 the packed value is 13 × 2^32 = 55834574848; a negative x
                // keeps its sign in the high half because the low half is zero.
                return m1.j(packed)
            }

            0 -> {
                val query = target as SelectQuery
                val statement = p1 as M3.h_2
                // Kind 0 and kind 3 both bind the query id as a long at index 0.
                statement.c(0, query.id)
                return Unit
            }

            1 -> {
                val query = target as SelectQuery2
                val statement = p1 as M3.h_2
                (query.argument as ArrayList<String>).forEachIndexed { index, s -> statement.a(index, s) }
                return Unit
            }

            2 -> {
                val query = target as SelectQuery2
                val statement = p1 as M3.h_2
                // Kind 2 binds one nullable string at index 0.
                statement.a(0, query.argument as String?)
                return Unit
            }

            3 -> {
                val query = target as SelectQuery
                val statement = p1 as M3.h_2
                statement.c(0, query.id)
                return Unit
            }

            4 -> {
                val resolver = target as d1.e_2
                val request = p1 as d1.l_2
                // Kind 4 resolves a copy of the request whose first field is replaced with null,
                // then returns the result's `a`.
                return resolver.a(
                    d1.l_2(null, request.b, request.c, request.d, request.e)
                ).a
            }

            5 -> {
                val startTarget = target as StartTarget
                // Kind 5 turns the start target into a one-element list; the `when` has no else
                // branch, so it relies on these two being the only subtypes.
                return when (startTarget) {
                    is EmptyStartTarget -> listOf(EmptyConfig)
                    is ValueStartTarget -> listOf(ValueConfig(startTarget.value))
                }
            }

            6 -> {
                val serializer = target as da.a_2
                val builder = p1 as fa.a_2
                val descriptor = serializer.b.e()

                // Kind 6 falls back to an empty annotation list when the descriptor is null.
                val annotations = descriptor?.annotations ?: emptyList()

                builder.b = annotations
                return Unit
            }

            7 -> {
                val serializer = target as da.e_2
                val builder = p1 as fa.a_2

                // Kind 7 adds a "type" element and then a "value" element; for a class `Foo` the
                // value's name is "kotlinx.serialization.Polymorphic<Foo>", and a null
                // `simpleName` prints as "null".
                builder.a("type", r0_2.b)

                builder.a(
                    "value",
                    Pa.j.J(
                        "kotlinx.serialization.Polymorphic<" + serializer.a.simpleName + ">",
                        fa.j.g,
                        emptyArray<fa.g_2>()
                    )
                )

                // Annotations are cleared after both elements are added.
                builder.b = emptyList()
                return Unit
            }

            8 -> {
                val failedCommand = target as e1.g_2
                val command = p1 as e1.g_2
                // Kind 8 marks the command that failed with " > " and gives every other command
                // three spaces, so the lines stay aligned.
                val existingPrefix = if (failedCommand === command) " > " else "   "
                val newPrefix = StringBuilder(existingPrefix)
                // Commit and set-composing commands print only the text length, not the text.
                // Types without a case print their simple class name, or "{anonymous EditCommand}"
                // when there is none.
                val description = when (command) {
                    is e1.a_2 -> "CommitTextCommand(" +
                            "text.length=${command.a.b.length}, " +
                            "newCursorPosition=${command.b})"
                    is e1.u_2 -> "SetComposingTextCommand(" +
                            "text.length=${command.a.b.length}, " +
                            "newCursorPosition=${command.b})"
                    is e1.t_2 -> command.toString()
                    is e1.e_2 -> command.toString()
                    is e1.f_2 -> command.toString()
                    is e1.v_2 -> command.toString()
                    is e1.h_2 -> "FinishComposingTextCommand()"
                    is e1.d_2 -> "DeleteAllCommand()"
                    else -> "Unknown EditCommand: ${command::class.simpleName ?: "{anonymous EditCommand}"}"
                }
                return newPrefix.append(description)
                    .toString()
            }

            9 -> {
                val progress = target as a0.e0_2
                val layer = p1 as v0.I_2

                // Kind 9 scales every value by `progress.e()`. At 0, `c`, `g` and `h` receive 1
                // and the radius is 0. At 1, `c` receives 0, `g` and `h` receive 0.9, and `p` and
                // `n` receive −5 and 25 times `layer.b()`.
                layer.p(layer.b() * 5 * -progress.e())
                layer.n(layer.b() * 25 * progress.e())
                layer.c(1f - progress.e())
                layer.g(1f - progress.e() / 10.0f)
                layer.h(1f - progress.e() / 10.0f)

                val radius = progress.e() * (layer.b() * 16)
                // The same radius is passed for all four arguments.
                layer.k(J.f_2(J.e_2(radius), J.e_2(radius), J.e_2(radius), J.e_2(radius)))
                layer.e(true)
                return Unit
            }

            10 -> {
                val writer = target as FrameWriter
                // Kind 10 wraps `p1` in a `FrameData` and enqueues it on the writer.
                writer.enqueue(FrameData(p1))
                return Unit
            }

            11 -> {
                val fallback = target as IndexedFallback
                val index = p1 as Int
                // Kind 11 returns `defaultItem` for a negative or out-of-range index, and also for
                // a null element at a valid index.
                val item = fallback.items.getOrNull(index)
                if (item != null) {
                    return item
                } else {
                    return fallback.defaultItem
                }
            }

            12 -> {
                val serializer = target as da.b_2?
                val stack = p1 as List<*>
                // Kind 12 returns null when no serializer was supplied.
                return if (serializer != null) H6.g_2.h(V5.c_2.k(serializer), stack) else null
            }

            13 -> {
                val lambda = target as ActionLambda
                val request = p1 as IndexedRequest
                // Kind 13 calls the nested lambda with the request's index; the cast fails if that
                // lambda returns anything but a `UtilResult`.
                return lambda.invoke(request.index) as UtilResult<Any>
            }

            14 -> {
                val config = target as WordDictConfig
                val builder = p1 as H8.b_2
                val plugin = SpacePlugin(config, null, 1)
                builder.a(H8.g_2.b, plugin)
                return Unit
            }

            15 -> {
                val refresher = target as StateRefresher
                refresher.refresh()
                return Unit
            }

            16 -> {
                val callback = target as androidx.fragment.app.B_2
                // Kind 16 stores the flag before invoking the listener, so the listener sees the
                // new value; a null listener is skipped.
                callback.a_74 = p1 as Boolean
                val listener = callback.c
                if (listener != null) {
                    listener.invoke()
                }
                return Unit
            }

            17 -> return VKIDApiService.d(target as VKIDApiService, p1 as na.A_2)

            19 -> {
                val serializer = target as da.a_2
                val builder = p1 as fa.a_2
                // Kind 19 adds three elements, always in the order first, second, third.
                builder.a("first", serializer.b.e())
                builder.a("second", (serializer.c as da.b_2).e())
                builder.a("third", (serializer.d as da.b_2).e())
                return Unit
            }

            20 -> {
                val collection = target as AbstractCollection<*>
                // Kind 20 prints a placeholder for an element that is the collection itself, so a
                // collection that contains itself does not recurse forever in `toString`.
                return if (p1 === collection) "(this Collection)" else p1.toString()
            }

            21 -> {
                val map = target as AbstractMap<*, *>
                val entry = p1 as Map.Entry<*, *>
                return buildString {
                    // Kind 21 applies the same self-reference check to the key and the value
                    // separately.
                    append(if (entry.key === map) "(this Map)" else entry.key)
                    append('=')
                    append(if (entry.value === map) "(this Map)" else entry.value)
                }
            }

            22 -> {
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                val type = projection.type
                // Kind 22 treats a null variance as a star projection; otherwise an OUT projection
                // of T prints "out T" and an invariant one prints just T.
                if (variance == null) return "*"
                val typeString = (type as? TypeReference)?.asString(true) ?: type.toString()
                return when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }

            23 -> {
                val check = (target as l0.e_2).c
                // Kind 23 accepts every value when no check is set.
                return if (check != null) check.b(p1) else true
            }

            24 -> {
                val observer = target as m0.q_2
                // Kind 24 works under the lock on `observer.g`. It creates the value collection on
                // first use and registers it in `scopeMap.f` before recording `p1`. The `!!`
                // throws if `i` or its `b` is null.
                synchronized(observer.g) {
                    val scopeMap = observer.i!!
                    val scope = scopeMap.b!!
                    val token = scopeMap.d
                    var values = scopeMap.c
                    if (values == null) {
                        values = D_2()
                        scopeMap.c = values
                        scopeMap.f.m(scope, values)
                    }
                    scopeMap.b(p1, token, scope, values)
                }
                return Unit
            }

            25 -> {
                val config = target as ConfigData
                val configs = p1 as List<*>
                // Kind 25 keeps only the configs for which `z9.a_2.H` returns false against the
                // target config's class.
                return configs.filter { !z9.a_2.H(it as ConfigData, config::class) }
            }

            27 -> {
                val nlpTag = target as NlpTag
                val state = p1 as ArticleState

                val currentNlp = state.nlpTags
                // Kind 27 toggles the tag: a present tag is removed, an absent one is added. The
                // copy leaves all other state fields unchanged.
                val newNlp = if (currentNlp.contains(nlpTag))
                    currentNlp.minus(nlpTag)
                else
                    currentNlp.plus(nlpTag)

                return state.copy(nlpTags = newNlp)
            }

            28 -> {
                val pos = target as PartOfSpeech
                val state = p1 as ArticleState

                val currentPos = state.partsOfSpeech
                // Kind 28 toggles the part of speech in the same way as kind 27.
                val newPos = if (currentPos.contains(pos))
                    currentPos.minus(pos)
                else
                    currentPos.plus(pos)

                return state.copy(partsOfSpeech = newPos)
            }

            else -> {
                // Token variants: for original "New-York" with spaced form "New York", the list is
                // ["New-York", "new-york", "New York", "new york"]. A null original yields only
                // the spaced form and its lowercase when that differs.
                val variants = target as TokenVariants
                val i = p1 as Int
                val original = variants.text(i)
                val compact = variants.sequence(i)

                return buildList {
                    if (original != null) {
                        add(original)
                        val lower = original.lowercase()
                        if (lower != original) add(lower)
                    }

                    val spaced = compact.toString()
                    // The spaced form is added only when it repeats neither the original nor its
                    // lowercase.
                    if (spaced != original && spaced != (original?.lowercase())) {
                        add(spaced)
                    }

                    val spacedLower = spaced.lowercase()
                    if (spacedLower != spaced && spacedLower != original && spacedLower != original?.lowercase()) {
                        add(spacedLower)
                    }
                }
            }
        }
    }

}
