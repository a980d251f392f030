/*
 * Returns one of 30 results chosen by the index given at construction, so a single class can serve
 * as many no-argument providers: 29 numbered cases and a fallback for any other index. Indices
 * 1–5, 7–11 and 15 pass qualified type names from kotlinx.datetime, ktor and a text-action feature
 * to helper builders. Indices 12 and 21 read runtime values, and 6 and 13 always throw.
 * PredictiveBackController uses index 0 as the modifier provider of its resting stack item. No
 * result is stored in the class, because its only field is the index.
 */
package app.backgesture

import a0.t_2
import android.os.Looper
import androidx.compose.ui.Modifier
import app.database3.s_2
import app.html2.I_2
import app.html2.r_2
import ha.A_2
import ha.G_2
import ha.M_2
import ha.S_2
import ha.c0_2
import ha.d_2
import ha.r0_2
import java.util.UUID
import textaction.AddNoteConfiguration
import textaction.ChildConfiguration
import textaction.DefinitionConfiguration
import textaction.ParamsConfiguration
import textaction.ParamsConfigurationSerializer

/** Groups several small provider lambdas; [index] selects which one runs on [invoke]. */
internal class DefaultProviders(val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // The Modifier companion is the empty modifier, so an item given this provider draws
            // with no extra decoration.
            0 -> Modifier
            // The subclass array and the array after it line up by position: T9.e_2 pairs with
            // Z9.c_2.a and T9.g_2 with Z9.h_2.a. Index 2 adds one matching entry to each array.
            1 -> da.g_2(
                "kotlinx.datetime.DateTimeUnit.DateBased",
                T9.c_2::class,
                arrayOf(T9.e_2::class, T9.g_2::class),
                arrayOf(Z9.c_2.a, Z9.h_2.a),
            )
            2 -> da.g_2(
                "kotlinx.datetime.DateTimeUnit",
                T9.j::class,
                arrayOf(T9.e_2::class, T9.g_2::class, T9.i_2::class),
                arrayOf(Z9.c_2.a, Z9.h_2.a, Z9.i_2.a),
            )
            // Cases 3, 4 and 5 each add exactly one named element (days, months and nanoseconds)
            // before builder.c.size is read, so the count passed on is read after that element is
            // added.
            3 -> {
                val typeParameters = arrayOf<fa.g_2>()
                if ("kotlinx.datetime.DayBased".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                val builder = fa.a_2("kotlinx.datetime.DayBased")
                builder.a("days", M_2.b)
                fa.h_2("kotlinx.datetime.DayBased", fa.l_2.g, builder.c.size, typeParameters.toList(), builder)
            }
            4 -> {
                val typeParameters = arrayOf<fa.g_2>()
                if ("kotlinx.datetime.MonthBased".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                val builder = fa.a_2("kotlinx.datetime.MonthBased")
                builder.a("months", M_2.b)
                fa.h_2("kotlinx.datetime.MonthBased", fa.l_2.g, builder.c.size, typeParameters.toList(), builder)
            }
            5 -> {
                val typeParameters = arrayOf<fa.g_2>()
                if ("kotlinx.datetime.TimeBased".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                val builder = fa.a_2("kotlinx.datetime.TimeBased")
                builder.a("nanoseconds", S_2.b)
                fa.h_2("kotlinx.datetime.TimeBased", fa.l_2.g, builder.c.size, typeParameters.toList(), builder)
            }
            6 -> {
                // Index 6 has no value to give: it passes the message to t_2.b and then always
                // throws, so a caller must never select it.
                t_2.b("Unexpected call to default provider")
                throw C3.c_2()
            }
            7 -> c0_2.f("io.ktor.util.date.WeekDay", a9.g_2.values())
            8 -> c0_2.f("io.ktor.util.date.Month", a9.f_2.values())
            9 -> {
                val addNote = A_2(
                    "com.sampledev.garvaren.shared.features.textaction.TextActionDecomposeComponent.ChildConfiguration.AddNoteConfiguration",
                    AddNoteConfiguration,
                    arrayOf<Annotation>(),
                )
                val definition = A_2(
                    "com.sampledev.garvaren.shared.features.textaction.TextActionDecomposeComponent.ChildConfiguration.DefinitionConfiguration",
                    DefinitionConfiguration,
                    arrayOf<Annotation>(),
                )
                val classAnnotations = arrayOf<Annotation>()
                // The fourth array keeps the order of the third, by position: ParamsConfiguration
                // goes with ParamsConfigurationSerializer, AddNoteConfiguration with addNote and
                // DefinitionConfiguration with definition.
                val serializer = da.g_2(
                    "com.sampledev.garvaren.shared.features.textaction.TextActionDecomposeComponent.ChildConfiguration",
                    ChildConfiguration::class,
                    arrayOf(ParamsConfiguration::class, AddNoteConfiguration::class, DefinitionConfiguration::class),
                    arrayOf(ParamsConfigurationSerializer, addNote, definition),
                )
                // The annotation list is assigned after construction, and here it is always empty.
                serializer.b = classAnnotations.asList()
                serializer
            }
            // Indices 10 and 11 build the same two objects that index 9 creates inline, each as a
            // new instance on every call.
            10 -> A_2(
                "com.sampledev.garvaren.shared.features.textaction.TextActionDecomposeComponent.ChildConfiguration.AddNoteConfiguration",
                AddNoteConfiguration,
                arrayOf<Annotation>(),
            )
            11 -> A_2(
                "com.sampledev.garvaren.shared.features.textaction.TextActionDecomposeComponent.ChildConfiguration.DefinitionConfiguration",
                DefinitionConfiguration,
                arrayOf<Annotation>(),
            )
            12 -> {
                // threadId starts as null, so any Exception thrown while reaching the main
                // looper's thread is swallowed and the provider returns null instead of failing.
                var threadId: Long? = null
                try {
                    threadId = Looper.getMainLooper().thread.id
                } catch (e1: Exception) {
                }
                threadId
            }
            // Always throws; this index has no fallback value.
            13 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            14 -> d_2(e5.k_2.a, 0)
            15 -> c0_2.f("io.ktor.http.CookieEncoding", R8.l_2.values())
            16 -> {
                val element = r0_2.a
                G_2(element, V5.c_2.G(element), 1)
            }
            17 -> e5.p_2()
            18 -> {
                val parser = e5.p_2()
                r_2(parser)
            }
            // Indices 19, 24 and 25 differ only in the number passed to s_2: 20, 25 and 24
            // respectively.
            19 -> l2.c_2.F(s_2(20))
            20 -> d_2(I_2.a, 0)
            21 -> {
                // A new random UUID string is generated on every call, so two invocations of index
                // 21 return different values.
                val uuid = UUID.randomUUID()
                uuid.toString()
            }
            22 -> e5.b_2()
            23 -> e6.e_2()
            24 -> l2.c_2.F(s_2(25))
            25 -> l2.c_2.F(s_2(24))
            // Indices 26 to 28, and any index outside 0..28, all call d_2 with 0 and differ only
            // in the first argument.
            26 -> d_2(g4.i_2.a, 0)
            27 -> d_2(r0_2.a, 0)
            28 -> d_2(g4.j.a, 0)
            else -> d_2(g4.r_2.a, 0)
        }
    }
}
