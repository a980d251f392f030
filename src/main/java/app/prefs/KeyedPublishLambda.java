/*
 * Writes one serialized value into DataStore preferences as a suspending lambda that receives the
 * MutablePreferences editor. The instance captures the key string, serializer and value. create
 * makes a fresh copy bound to a continuation and stores the editor in L$0. invokeSuspend then
 * performs the write without ever suspending.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.serialization.KSerializer;

/**
 * Like PublishLambda, but the key is built from a string, and the stored value is the value's JSON
 * written by the serializer.
 */
public final class KeyedPublishLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final String key;
    public final KSerializer target;
    public final Object value;

    public KeyedPublishLambda(String str, KSerializer cardSource, Object obj, Continuation continuation) {
        super(2, continuation);
        this.key = str;
        this.target = cardSource;
        this.value = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call yields a new lambda, so the captured key, serializer and value are shared, but
        // the editor slot L$0 belongs to that one copy.
        KeyedPublishLambda keyedPublishLambda = new KeyedPublishLambda(this.key, this.target, this.value, continuation);
        keyedPublishLambda.L$0 = obj;
        return keyedPublishLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a MutablePreferences and the second a Continuation, or the
        // casts throw ClassCastException.
        KeyedPublishLambda keyedPublishLambda = (KeyedPublishLambda) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        // Runs the body at once and returns Unit; the body finishes without suspending, so no
        // suspension marker can come back.
        keyedPublishLambda.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences preferenceEditor = (MutablePreferences) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj carries a failed Result, so a failure passed in stops the write before
        // the editor is touched.
        ResultKt.throwOnFailure(obj);
        // A new string key is built from the name on each run; writing to an existing name
        // replaces its stored string.
        preferenceEditor.set(PreferencesKeys.stringKey(this.key), PreferenceUtils.SERIALIZER.encodeToString(this.target, this.value));
        return Unit.INSTANCE;
    }
}
