/*
 * Turns one DefinitionsViewModel and an integer kind into a no-argument callback that returns
 * Unit, so one class can serve several click handlers. Each invoke runs the branch that kind
 * selects: retrying, settling the view model's pending completion callback as a success or a
 * failure, toggling word history, or dismissing the empty-result hint.
 */
package app.compose.screens;

import app.definitions.CompletionCallback;
import app.definitions.DefinitionsViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import app.compose.helpers.AppUtils;
import app.prefs.HintType;

import analytics.AnalyticEvent;

/**
 * Zero-arg lambdas dispatch handler
 */
public final class ActionLambda2 implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke. Kinds 0 and 3 both retry, and any value outside 0 to 4,
     * negative ones included, reaches the hint-dismissal branch.
     */
    public final int kind;
    public final DefinitionsViewModel viewModel;

    public ActionLambda2(DefinitionsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                this.viewModel.onTryAgainClicked();
                break;
            case 1:
                // pendingState may be null when nothing is waiting, and then the click has no
                // effect.
                CompletionCallback normal_success = this.viewModel.pendingState;
                if (normal_success != null) {
                    normal_success.onSuccess();
                }
                return Unit.INSTANCE;
            case 2:
                this.viewModel.toggleWordHistory();
                break;
            case 3:
                this.viewModel.onTryAgainClicked();
                break;
            case 4:
                CompletionCallback normal_failure = this.viewModel.pendingState;
                if (normal_failure != null) {
                    normal_failure.onFailure();
                }
                return Unit.INSTANCE;
            default:
                // Reports the hint event with an empty parameter map and marks the hint as shown
                // in settings before it collapses the expanded state.
                HintType hint = HintType.DefinitionEmptyResult;
                DefinitionsViewModel vm = this.viewModel;
                vm.getAnalytics().report(new AnalyticEvent("Hint_DefinitionEmptyResult", new java.util.LinkedHashMap(), null));
                AppUtils.setHintShown(vm.getSettings(), hint);
                MutableStateFlow flowState = vm.getExpandedFlow();
                // Retries compareAndSet until it wins, so the expanded flag ends up false even if
                // another writer changes it between the read and the write.
                while (true) {
                    Object cur = flowState.getValue();
                    if (flowState.compareAndSet(cur, Boolean.FALSE)) {
                        return Unit.INSTANCE;
                    }
                }
        }
        return Unit.INSTANCE;
    }
}
