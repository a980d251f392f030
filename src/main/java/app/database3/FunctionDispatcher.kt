/*
 * Implements one callback whose behaviour is picked by the selector fixed at construction.
 * Depending on the selector, it passes a table name to a callback, maps a cursor row or a raw
 * Double into a value object, looks up a serializer for a class, configures a Json builder, or
 * forwards to VKID code. The argument is cast to whatever type the chosen branch needs, so each
 * selector must be paired with matching input or a ClassCastException follows.
 */
package app.database3

import app.backgesture.SwitchingLambda
import app.cards.RecordFactory
import app.cursor.readColumn
import app.database.Callback
import app.database.SqlCursor
import app.dictionary.WordDictItem
import app.dictionary.WordDictResponse
import app.html2.EditorAction
import app.html2.SnackbarHost
import app.html2.SnackbarDismissListener
import app.html2.WrapperBase
import app.html2.OkResult
import app.html2.logVerbose
import app.state.GestureState
import app.model.ListItemBase
import com.vk.id.VKID
import com.vk.id.internal.api.VKIDApiService
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonBuilder
import kotlin.reflect.KClass
import java.util.Locale

class FunctionDispatcher(val selector: Int) : Callback
{
    
    // The source argument is ignored; only the selector is kept.
    constructor(source: j9.e_2?, selector: Int) : this(selector)
    
    override fun invoke(o: Any?): Any?
    {
        return when (selector)
        {
            16 -> (o as ListItemBase).value
            17 -> VKID.a(o as Throwable)
            // Selectors 0 and 1 both pass "DBCardSetToCardRelation" to the given callback, 5 to 7
            // pass "DBNote", and 2 and 3 pass "DBNLPSentence"; all of them return Unit.
            1 ->
            {
                (o as Callback).invoke("DBCardSetToCardRelation")
                Unit
            }
            7, 6, 5 ->
            {
                (o as Callback).invoke("DBNote")
                Unit
            }
            // Selector 15 reads column 0 of a cursor, while 13 takes an already extracted Double;
            // both yield ScoreValue, just as 11 and 10 do for FrequencyValue.
            15 -> ScoreValue((o as SqlCursor).getDouble(0))
            13 -> ScoreValue(o as Double)
            2, 3 ->
            {
                (o as Callback).invoke("DBNLPSentence")
                Unit
            }
            11 -> FrequencyValue((o as SqlCursor).getDouble(0))
            10 -> FrequencyValue(o as Double)
            18 -> {
                val type = o as KClass<*>
                var serializer = Ia.b_2.T(type)
                // The fallback da.e_2 is tried only when the first lookup returned null and
                // ha.c0_2.i returns true for the class, so null can still come back.
                if ((serializer == null) && ha.c0_2.i(type))
                    serializer = da.e_2(type)
                return serializer
            }
            19 -> {
                val type = o as KClass<*>
                var serializer = Ia.b_2.T(type)
                if ((serializer == null) && ha.c0_2.i(type))
                    serializer = da.e_2(type)
                return if (serializer != null) V5.c_2.G(serializer) else null
            }
            21 -> return SnackbarCountEffect()(o as androidx.compose.runtime.DisposableEffectScope)
            22 -> {
                val state = o as GestureState
                // Only a state with two or more items gets a SwitchingLambda; zero or one item
                // gives null.
                return if ( state.items.size > 1) SwitchingLambda(5, state) else null
            }
            20 -> {
                (o as JsonBuilder).b = true
                Unit
            }
            23 -> {
                (o as I8.c_2).a()
                Unit
            }
            25 ->
            {
                // Selectors 25 and 24 build the same Json setup, with "status" as the class
                // discriminator and OkResult and EditorAction registered under WrapperBase. They
                // differ only in OkResult's payload: WordDictItem here and WordDictResponse in 24.
                val json = o as JsonBuilder
                json.b = true
                json.classDiscriminator = "status"
                json.a = false
                json.e = true
                val builder = A2.q_2()
                val base = WrapperBase::class
                val entries = ArrayList<Pair<KClass<*>, KSerializer<*>>>()
                val resultSerializer = OkResult.serializer(WordDictItem.serializer())
                entries.add(Pair(OkResult::class, resultSerializer))
                val actionSerializer = EditorAction.serializer()
                entries.add(Pair(EditorAction::class, actionSerializer))
                // registers each subclass serializer under the polymorphic base
                for (entry in entries)
                {
                    A2.q_2.e(builder, base, entry.first, entry.second)
                }
                // Assigning the built module replaces any module already set on the builder, so it
                // must come after every entry is registered.
                json.serializersModule = builder.b()
                Unit
            }
            
            // Selectors 14 and 12 both map a row to a WikiWord from the string in column 0 and the
            // double in column 1.
            14 -> WikiWord((o as SqlCursor).getString(0), o.getDouble(1))
            // Lowercasing follows the device's default locale, so in a Turkish locale "I" becomes
            // a dotless "ı".
            26 -> (o as String).lowercase(Locale.getDefault())
            24 ->
            {
                val json = o as JsonBuilder
                json.b = true
                json.classDiscriminator = "status"
                json.a = false
                json.e = true
                val builder = A2.q_2()
                val base = WrapperBase::class
                val entries = ArrayList<Pair<KClass<*>, KSerializer<*>>>()
                val resultSerializer = OkResult.serializer(WordDictResponse.serializer())
                entries.add(Pair(OkResult::class, resultSerializer))
                val actionSerializer = EditorAction.serializer()
                entries.add(Pair(EditorAction::class, actionSerializer))
                // registers each subclass serializer under the polymorphic base
                for (entry in entries)
                {
                    A2.q_2.e(builder, base, entry.first, entry.second)
                }
                json.serializersModule = builder.b()
                Unit
            }
            
            12 -> WikiWord((o as SqlCursor).getString(0), o.getDouble(1))
            8 -> readColumn(o as SqlCursor, "cursor", 0)
            4 ->
            {
                val factory = RecordFactory.instance
                val cursor = o as SqlCursor
                // The !! operators throw NullPointerException when column 1 or column 2 holds
                // NULL.
                factory.create(readColumn(cursor, "cursor", 0), cursor.getLong(1)!!, cursor.getString(2)!!)
            }
            
            9 -> readColumn(o as SqlCursor, "cursor", 0)
            0 ->
            {
                (o as Callback).invoke("DBCardSetToCardRelation")
                Unit
            }
            // Selectors 28 and 27 go to VKIDApiService.a and .b. Every selector not listed above,
            // such as 29, ends in .c and must carry an na.A_2.
            28 -> VKIDApiService.a(o as na.A_2)
            27 -> VKIDApiService.b(o as na.A_2)
            else -> VKIDApiService.c(o as na.A_2)
        }
    }
    
}
