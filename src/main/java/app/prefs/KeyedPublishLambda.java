package app.prefs;

import app.card.CardSource;
import app.coroutine.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine2.SuspendingStage;
import app.flowutil.FlowUtils;
import app.function.TwoArgSuspendFunction;
import app.prefsedit.PreferenceEditor;
import app.prefsedit.PreferenceKey;
import app.units.UnitValue;

/**
 * Like PublishLambda, but the key is built from a string, and the stored value is computed by
 * CardProgressUpdate from the card source and value.
 */
public final class KeyedPublishLambda extends SuspendingStage implements TwoArgSuspendFunction {
    public Object L$0;
    public final String key;
    public final CardSource target;
    public final Object value;

    public KeyedPublishLambda(String str, CardSource cardSource, Object obj, Continuation continuation) {
        super(2, continuation);
        this.key = str;
        this.target = cardSource;
        this.value = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps key, card source and value, and the editor passed in goes into L$0 for
        // invokeSuspend.
        KeyedPublishLambda keyedPublishLambda = new KeyedPublishLambda(this.key, this.target, this.value, continuation);
        keyedPublishLambda.L$0 = obj;
        return keyedPublishLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        KeyedPublishLambda keyedPublishLambda = (KeyedPublishLambda) create((PreferenceEditor) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        // The body has no suspension point, so running it directly and returning Unit is enough.
        keyedPublishLambda.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PreferenceEditor preferenceEditor = (PreferenceEditor) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The failure is checked first, so compute and put never run for a failed resume.
        FlowUtils.throwOnFailure(obj);
        preferenceEditor.put(new PreferenceKey(this.key), CardProgressUpdate.INSTANCE.compute(this.target, this.value));
        return UnitValue.INSTANCE;
    }
}
