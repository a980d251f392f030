package app.html2;

import app.coroutines.CoroutineScopes;
import app.coroutines.ScopeToken;
import app.coroutines.WorkScope;

import app.lang.UnitValue;

import app.continuation.ResumeHandle;

import app.intrinsics.SuspendMarkers;

import app.result.Results;

import app.functions.TwoArgSuspendFunction;

import app.coroutine2.SuspendingStage;

import app.auth.compose.ColorSet;

import app.actions.ActionSource;

import app.runtime.StateHolder;
import app.runtime.StateKey;

import app.garvaren.config.ActionHandler;
import app.garvaren.config.ConfigValue;

/**
 * Coroutine body that launches a ShowSnackbarCoroutine for the message, colors and action. It
 * shows nothing while the snackbar state holds null.
 */
public final class ShowSnackbarJob extends SuspendingStage implements TwoArgSuspendFunction {
    public final StateHolder snackbarState;
    public final WorkScope scope;
    public final String message;
    public final ColorSet colors;
    public final String actionLabel;
    public final ActionHandler onAction;

    public ShowSnackbarJob(StateHolder stateHolder, WorkScope coroutineScope, String str, ColorSet colors2, String str2, ActionHandler actionHandler, ResumeHandle continuation) {
        super(2, continuation);
        this.snackbarState = stateHolder;
        this.scope = coroutineScope;
        this.message = str;
        this.colors = colors2;
        this.actionLabel = str2;
        this.onAction = actionHandler;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        return new ShowSnackbarJob(this.snackbarState, this.scope, this.message, this.colors, this.actionLabel, this.onAction, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight away and returns unit, without suspending.
        ShowSnackbarJob showSnackbarJob = (ShowSnackbarJob) create((WorkScope) obj, (ResumeHandle) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        showSnackbarJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object suspendResult) {
        SuspendMarkers coroutineSingletons = SuspendMarkers.COROUTINE_SUSPENDED;
        Results.throwOnFailure(suspendResult);
        StateKey key = SnackbarHost.snackbarCount;
        ConfigValue configValue = (ConfigValue) this.snackbarState.getValue();
        // The state is read once here, so the launched coroutine gets the value from this moment.
        if (configValue != null) {
            ScopeToken token = ScopeToken.INSTANCE;
            ActionSource source = new ActionSource(token, 2);
            ShowSnackbarCoroutine coroutine = new ShowSnackbarCoroutine(this.message, this.colors, this.actionLabel, this.onAction, configValue, null);
            // The snackbar runs as a separate job in the given scope, so this body returns without
            // waiting for it.
            CoroutineScopes.launch(this.scope, source, coroutine, 2);
        }
        return UnitValue.INSTANCE;
    }
}
