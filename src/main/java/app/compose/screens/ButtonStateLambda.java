package app.compose.screens;

import app.compose.helpers.ListHelpers;
import app.compose.runtime.SnapshotState;
import app.compose.runtime.StateHolder;
import app.focus.ContentSlot;
import app.core.UnitValue;
import app.definitions.DefinitionsViewModel;
import app.flow2.MutableCacheState;
import app.functions.Provider;
import app.ui.subtitle.SubtitleText;

import java.util.List;

/**
 * Lambda for state check: button state handler
 */
public final class ButtonStateLambda implements Provider {
    public final DefinitionsViewModel viewModel;
    public final ContentSlot navigator;
    public final SnapshotState isLoading;
    public final StateHolder isError;
    public final SnapshotState hasItems;

    public ButtonStateLambda(DefinitionsViewModel viewModel,
                      ContentSlot navigator,
                      StateHolder isLoading,
                      StateHolder isError,
                      StateHolder hasItems) {
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.isLoading = isLoading;
        this.isError = isError;
        this.hasItems = hasItems;
    }

    @Override
    public Object invoke() {
        // The checks run in priority order. A true isLoading wins over isError, and the history
        // branch runs only when both are false.
        if (((Boolean) isLoading.getValue()).booleanValue()) {
            viewModel.toggleWordHistory();
        } else if (((Boolean) isError.getValue()).booleanValue()) {
            SubtitleText.show(navigator);
        } else if (((List) hasItems.getValue()).size() > 1) {
            MutableCacheState flow = viewModel.sourceFlow;
            // The view model's own list is checked again here, so it holds at least two entries
            // when the removal starts.
            if (((List) flow.getValue()).size() > 1) {
                // drop the last entry atomically
                Object current;
                List historyList;
                // Retry until no other writer changes the list between the read and the swap. Each
                // retry rebuilds the shortened list from the fresh value.
                do {
                    current = flow.getValue();
                    historyList = (List) current;
                } while (!flow.compareAndSet(current,
                        ListHelpers.subListTo(historyList, historyList.size() - 1)));
                // This is read after the swap, so the searched word is the new last entry. For
                // example, [a, b, c] becomes [a, b] and "b" is searched.
                String previousWord = (String) ListHelpers.lastItem(
                        (List) flow.getValue());
                DefinitionsViewModel.searchWord(viewModel, previousWord, null, null, 22);
            }
        }
        return UnitValue.INSTANCE;
    }
}
