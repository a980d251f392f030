/*
 * Coroutine body that, when run, reads the current SnackbarEvent from a Compose State. If an event
 * is present, it launches showSnackbarCoroutine in the stored scope with the message, the
 * SnackbarHostState held in colors, the action label, the SnackbarController and that event. A
 * null state value means nothing is launched. create copies all six captured values into a fresh
 * instance for each continuation, and invoke runs that copy's body directly. The body itself never
 * suspends, because the display work runs in the separately launched coroutine.
 */
package app.html2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.material3.SnackbarHostState;

import kotlin.coroutines.EmptyCoroutineContext;

import androidx.compose.runtime.State;

import snackbar.SnackbarController;
import snackbar.SnackbarEvent;

public final class ShowSnackbarJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State snackbarState;
    public final CoroutineScope scope;
    public final String message;
    public final SnackbarHostState colors;
    public final String actionLabel;
    public final SnackbarController onAction;

    public ShowSnackbarJob(State stateHolder, CoroutineScope coroutineScope, String str, SnackbarHostState colors2, String str2, SnackbarController actionHandler, Continuation continuation) {
        super(2, continuation);
        this.snackbarState = stateHolder;
        this.scope = coroutineScope;
        this.message = str;
        this.colors = colors2;
        this.actionLabel = str2;
        this.onAction = actionHandler;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowSnackbarJob(this.snackbarState, this.scope, this.message, this.colors, this.actionLabel, this.onAction, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowSnackbarJob showSnackbarJob = (ShowSnackbarJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        showSnackbarJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(suspendResult);
        Object key = SnackbarHost.snackbarCount;
        // The state is read once, when the job runs, and the launched coroutine receives that
        // snapshot.
        SnackbarEvent configValue = (SnackbarEvent) this.snackbarState.getValue();
        if (configValue != null) {
            // The launch's context (an element of a lambda class in no file) is left empty, as SnackbarContent's own launch has none.
            EmptyCoroutineContext source = EmptyCoroutineContext.INSTANCE;
            Function2 coroutine = (s, c) -> ShowSnackbarCoroutineKt.showSnackbarCoroutine(this.message, this.colors, this.actionLabel, this.onAction, configValue, (Continuation) c);
            // Launches into this.scope, not the scope this job runs in, so this job returns Unit
            // without waiting for the snackbar.
            BuildersKt.launch(this.scope, source, CoroutineStart.DEFAULT, coroutine);
        }
        return Unit.INSTANCE;
    }
}
