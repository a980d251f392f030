/*
 * Runs one of four card-set actions on its owning component, chosen by the id fixed at
 * construction, so one class can serve as several no-argument callbacks. The first three decode
 * the component's JSON through decodeCardSet and do nothing when that returns null. Coroutine work
 * is launched in the component's scope, and invoke returns Unit without waiting.
 */
package app.ui.lambdas;

import ui.cardsetimport.CardSetJsonImportComponent;

import cardsets.CardSetJson;
import cardsets.ImportCoroutine;
import cardsets.ResetCoroutine;
import cardsets.SaveCoroutine;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.datetime.Clock;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.model.CardSet;

public final class ActionInvoker implements Function0 {
    public final CardSetJsonImportComponent owner;
    public final int id;

    public ActionInvoker(CardSetJsonImportComponent owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Id 0 launches a SaveCoroutine with the decoded value.
                CardSetJson cardSetJson0 = owner.decodeCardSet();
                if (cardSetJson0 != null) {
                    BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveCoroutine(owner, cardSetJson0));
                }
                break;
            case 1:
                CardSetJson cardSetJson1 = owner.decodeCardSet();
                if (cardSetJson1 != null) {
                    // Id 1 re-encodes the decoded value with the component's JSON parser and
                    // writes the result back into the JSON text state, replacing its current text.
                    owner.getJsonText().setValue(owner.getJsonParser().encodeToString(CardSetJson.Companion.serializer(), cardSetJson1));
                }
                break;
            case 2:
                CardSetJson cardSetJson2 = owner.decodeCardSet();
                if (cardSetJson2 != null) {
                    // Id 2 passes the current clock instant to toCardSet before launching the
                    // import with the converted card set.
                    CardSet cardSet = cardSetJson2.toCardSet(Clock.System.INSTANCE.now());
                    BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportCoroutine(owner, cardSet));
                }
                break;
            default:
                // Any other id, not only 3, launches a ResetCoroutine without decoding anything.
                BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetCoroutine(owner));
                break;
        }
        return Unit.INSTANCE;
    }
}
