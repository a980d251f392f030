/*
 * Handles a button press by checking three Compose states in priority order, and only the first
 * match acts. If loading is true it toggles word history; otherwise, if the error state is true,
 * it clears focus; otherwise, if more than one item is shown, it drops the last word from the view
 * model's source list and searches the word before it.
 */
package app.compose.screens;

import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import app.definitions.DefinitionsViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * Lambda for state check: button state handler
 */
public final class ButtonStateLambda implements Function0 {
    public final DefinitionsViewModel viewModel;
    public final FocusManager navigator;
    public final State isLoading;
    public final State isError;
    public final State hasItems;

    public ButtonStateLambda(DefinitionsViewModel viewModel,
                      FocusManager navigator,
                      State isLoading,
                      State isError,
                      State hasItems) {
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.isLoading = isLoading;
        this.isError = isError;
        this.hasItems = hasItems;
    }

    @Override
    public Object invoke() {
        if (((Boolean) isLoading.getValue()).booleanValue()) {
            viewModel.toggleWordHistory();
        } else if (((Boolean) isError.getValue()).booleanValue()) {
            navigator.clearFocus(false);
        } else if (((List) hasItems.getValue()).size() > 1) {
            // The source list is checked apart from hasItems, and nothing is removed when it holds
            // one entry or none.
            MutableStateFlow flow = viewModel.getSourceFlow();
            if (((List) flow.getValue()).size() > 1) {
                // drop the last entry atomically
                Object current;
                List historyList;
                // Re-reads the list until compareAndSet succeeds, swapping in a copy without its
                // last entry, so [a, b, c] becomes [a, b].
                do {
                    current = flow.getValue();
                    historyList = (List) current;
                } while (!flow.compareAndSet(current,
                        CollectionsKt.take(historyList, historyList.size() - 1)));
                // Reads the flow again after the swap, so the word searched is the new last entry,
                // which is b in the example above.
                String previousWord = (String) CollectionsKt.last(
                        (List) flow.getValue());
                viewModel.searchWord(previousWord, CollectionsKt.emptyList(), null, false, false);
            }
        }
        return Unit.INSTANCE;
    }
}
