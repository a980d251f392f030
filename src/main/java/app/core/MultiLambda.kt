/*
 * Bundles many unrelated one-argument functions into one class, picking the body by caseIndex
 * fixed at construction. Each call casts its argument to the type its case expects, so an argument
 * of another type throws. No state besides caseIndex is kept, so one instance runs the same case
 * on every call.
 */
package app.core

import android.content.Context

import androidx.compose.ui.platform.LocalContext

import app.html2.ErrorWrapper
import input.CharRules
import model.Card
import resources.StringResources
import state.ValueHolder
import ui.text.ResourceStringDesc

import java.net.HttpURLConnection

import javax.net.ssl.HttpsURLConnection

import kotlin.random.Random

class MultiLambda(val caseIndex: Int) : Function1<Any?, Any?> {

    // Always selects case 24; both arguments are ignored.
    constructor(ignoredIndex: Int, ignoredState: F.p_2) : this(24)

    /**
     * Cases that only cast and then return Unit still reject an argument of the wrong type.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = p1 as a0.n0_2;
                val localContext = LocalContext;
                val context = a0.h_2.x(scope as i0.i_2, localContext) as Context;
                // Returns Entry.Default when the device lacks the leanback system feature, and
                // EntryContent when it has it.
                return if (context.packageManager.hasSystemFeature("android.software.leanback") == false)
                    Entry.Default
                else
                    EntryContent;
            }
            1 -> {
                p1 as I0.C_2;
                return true;
            }
            2 -> {
                val value = p1 as I0.C_2?;
                // A null argument yields true, since null == 2 is false; only a value whose a
                // equals 2 yields false.
                return (value?.a == 2) == false;
            }
            3 -> {
                // Cases 3 through 6 share one shape: copy the card, replacing a single field with
                // one of two values chosen by comparing k9.n_2.g0 of that field; every other field
                // stays as it was.
                val card = p1 as Card;
                val tags = card.tags;
                return card.copy(tags = if (k9.n_2.g0(tags) != "") tags + "" else tags);
            }
            4 -> {
                val card = p1 as Card;
                val values = card.values;
                return card.copy(values = if (k9.n_2.g0(values) != "") values + "" else values);
            }
            5 -> {
                val card = p1 as Card;
                val notes = card.notes;
                return card.copy(notes = if (k9.n_2.g0(notes) != "") notes + "" else notes);
            }
            6 -> {
                val card = p1 as Card;
                val labels = card.labels;
                return card.copy(labels = if (k9.n_2.g0(labels) != "") labels + "" else labels);
            }
            7 -> {
                val holder = p1 as ValueHolder;
                return holder.value;
            }
            8 -> {
                val config = p1 as A8.e_2;
                G8.o_2.a;
                config.e.g(N8.f_2.j, A8.c_2(3, null, 1));
                val pipeline = config.f;
                val phase = O8.a_2.k;
                // Both calls use the same phase, so the G8.n_2 entry is added before the A8.c_2
                // entry.
                pipeline.g(phase, G8.n_2(config, null));
                pipeline.g(phase, A8.c_2(3, null, 2));
                return Unit;
            }
            9 -> {
                p1 as E8.g_2;
                return Unit;
            }
            10 -> {
                return Unit;
            }
            11 -> {
                val builder = p1 as ia.h_2;
                builder.b = true;
                builder.a = false;
                return Unit;
            }
            12 -> {
                val builder = p1 as ia.h_2;
                builder.b = true;
                return Unit;
            }
            13 -> {
                val builder = p1 as ia.h_2;
                builder.b = true;
                builder.e = true;
                builder.a = false;
                return Unit;
            }
            14, 15, 16, 17, 18 -> {
                // Never returns normally; whatever t.E_2.s builds from the argument is thrown.
                throw t.E_2.s(p1);
            }
            19 -> {
                val error = p1 as Throwable;
                return ErrorWrapper(ResourceStringDesc(StringResources.errorText), error);
            }
            20 -> {
                val char = p1 as Char;
                return CharRules.allowedCategories.contains(char.category);
            }
            21 -> {
                p1 as HttpsURLConnection;
                return Unit;
            }
            22 -> {
                p1 as HttpURLConnection;
                return Unit;
            }
            23 -> {
                val list = p1 as List<*>;
                // Needs a list whose elements at indexes 0 and 1 are Numbers; a shorter list or
                // another element type throws.
                return F.y_2((list[0] as Number).toInt(), (list[1] as Number).toInt());
            }
            24 -> {
                p1 as G.k0_2;
                return Unit;
            }
            25 -> {
                // nextInt(2147418112) gives 0 to 2147418111, so the result runs from 65536 to
                // 2147483647 (Int.MAX_VALUE), and the sum cannot overflow.
                return Random.nextInt(2147418112) + 65536;
            }
            26 -> {
                return p1 == null;
            }
            27 -> {
                // Sets the same flags as case 13 and also c.
                val builder = p1 as ia.h_2;
                builder.b = true;
                builder.e = true;
                builder.a = false;
                builder.c = true;
                return Unit;
            }
            28 -> {
                p1 as A8.g_2;
                return Unit;
            }
            else -> {
                // Reached for every caseIndex outside 0 through 28, negatives included; adds two
                // entries to the builder in this order.
                val builder = p1 as H8.b_2;
                builder.a(G8.b_2.c, G8.d_2(3, null));
                builder.a(G8.b_2.b, G8.e_2(2, null));
                return Unit;
            }
        }
    }
}
