package app.compose.screens;

import app.definitions.CompletionCallback;
import app.definitions.DefinitionsViewModel;
import app.flow2.MutableCacheState;
import app.core.UnitValue;
import app.compose.helpers.AppUtils;
import app.prefs.HintType;

import androidx.lifecycle.LogEvents;

/**
 * Zero-arg lambdas dispatch handler
 */
public final class ActionLambda2 implements app.functions.Provider {
    public final int kind;
    public final DefinitionsViewModel viewModel;

    public ActionLambda2(DefinitionsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        // Kinds 0 and 3 both retry. Kinds 1 and 4 notify the pending callback of success or
        // failure, if one is set. Any kind outside 0–4 runs the empty-result hint path.
        switch (kind) {
            case 0:
                this.viewModel.onTryAgainClicked();
                break;
            case 1:
                CompletionCallback normal_success = this.viewModel.pendingState;
                if (normal_success != null) {
                    normal_success.onSuccess();
                }
                return UnitValue.INSTANCE;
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
                return UnitValue.INSTANCE;
            default:
                HintType hint = HintType.DefinitionEmptyResult;
                DefinitionsViewModel vm = this.viewModel;
                // The hint is logged and marked shown before the panel is collapsed.
                vm.eventLogger.log(LogEvents.named("Hint_DefinitionEmptyResult"));
                AppUtils.setHintShown(vm.settings, hint);
                MutableCacheState flowState = vm.expandedFlow;
                // Retry the swap until it lands. The stored value always ends up false, whatever
                // it was before.
                while (true) {
                    Object cur = flowState.getValue();
                    if (flowState.compareAndSet(cur, Boolean.FALSE)) {
                        return UnitValue.INSTANCE;
                    }
                }
        }
        return UnitValue.INSTANCE;
    }
}
