/*
 * Stores one value under a DataStore preferences key as a suspending lambda that receives the
 * MutablePreferences editor. Despite the names, the value field holds the key and target holds the
 * value to write. create copies both into a new lambda and binds the editor to L$0; invoke runs
 * the body at once.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PublishLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Object target;
    public final Preferences.Key value;

    public PublishLambda(Preferences.Key preferenceKey, Object obj, Continuation continuation) {
        super(2, continuation);
        this.value = preferenceKey;
        this.target = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy shares the captured key and value, but gets its own continuation and L$0 slot.
        PublishLambda publishLambda = new PublishLambda(this.value, this.target, continuation);
        publishLambda.L$0 = obj;
        return publishLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the first argument is not a MutablePreferences or the
        // second is not a Continuation.
        PublishLambda publishLambda = (PublishLambda) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        publishLambda.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences preferenceEditor = (MutablePreferences) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before the editor is touched.
        ResultKt.throwOnFailure(obj);
        // Overwrites any existing value for the key; the body never suspends, so it always returns
        // Unit.
        preferenceEditor.set(this.value, this.target);
        return Unit.INSTANCE;
    }
}
