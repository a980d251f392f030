package app.prefs;

import app.coroutine.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine2.SuspendingStage;
import app.flowutil.FlowUtils;
import app.function.TwoArgSuspendFunction;
import app.prefsedit.PreferenceEditor;
import app.prefsedit.PreferenceKey;
import app.units.UnitValue;

/**
 * A suspending block that writes target under the key value into the PreferenceEditor passed to
 * invoke.
 */
public final class PublishLambda extends SuspendingStage implements TwoArgSuspendFunction {
    public Object L$0;
    public final Object target;
    public final PreferenceKey value;

    public PublishLambda(PreferenceKey preferenceKey, Object obj, Continuation continuation) {
        super(2, continuation);
        this.value = preferenceKey;
        this.target = obj;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run uses a fresh copy that holds the same key and value, and the editor is stored
        // in L$0.
        PublishLambda publishLambda = new PublishLambda(this.value, this.target, continuation);
        publishLambda.L$0 = obj;
        return publishLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PublishLambda publishLambda = (PublishLambda) create((PreferenceEditor) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        publishLambda.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PreferenceEditor preferenceEditor = (PreferenceEditor) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The failure check comes before put, so a failed resume stops the block before anything
        // is written.
        FlowUtils.throwOnFailure(obj);
        preferenceEditor.put(this.value, this.target);
        return UnitValue.INSTANCE;
    }
}
