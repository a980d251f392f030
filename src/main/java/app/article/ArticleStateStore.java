package app.article;

import M9.O_2;
import M9.Z_2;
import app.definitions.DefinitionsViewModel;
import app.prefs.PreferenceStore;

public final class ArticleStateStore {
    public final PreferenceStore storage;
    public EntryContent state;
    public final long timestamp;
    public final Z_2 stateFlow;
    public final Z_2 exposedFlow;

    public ArticleStateStore(final CardProgressUpdate progressUpdate, final DefinitionsViewModel definitionsViewModel, final PreferenceStore storage) {
        this.storage = storage;
        final long initialTimestamp = progressUpdate.timestamp;
        // Read under the same key that updateSelection writes, so both keys must stay identical.
        SelectionState selectionState = (SelectionState) storage.getSerialized(V5.c_2.G(SelectionState.Companion.serializer()), "articleSelectionState2");
        // Nothing stored yields null, so the store starts with this default selection.
        if (selectionState == null) {
            selectionState = new SelectionState(k9.x_2.a, k9.x_2.a, true, k9.v_2.a, true);
        }
        // mutationCount starts at 0 and each setter below raises it by one.
        this.state = new EntryContent(definitionsViewModel, 0, initialTimestamp, false, selectionState, false, null);
        this.timestamp = progressUpdate.timestamp;
        this.stateFlow = O_2.b(this.state);
        this.exposedFlow = this.stateFlow;
    }

    public final void setLoading(final boolean loading) {
        final EntryContent current = this.state;
        // the last argument is the bit mask of fields that keep their current value
        this.state = EntryContent.copy(EntryContent.copy(current, 0, loading, null, false, null, 119), current.mutationCount + 1, false, null, false, null, 125);
        Object value;
        // The loop re-reads the flow value each time i returns false, and stops once it accepts
        // this.state.
        do {
            value = this.stateFlow.getValue();
        } while (!this.stateFlow.i(value, this.state));
    }

    public final void setRefreshing(final boolean refreshing) {
        final EntryContent current = this.state;
        // Same two-step copy as setLoading, but the inner mask keeps loading and sets refreshing.
        this.state = EntryContent.copy(EntryContent.copy(current, 0, false, null, refreshing, null, 95), current.mutationCount + 1, false, null, false, null, 125);
        Object value;
        do {
            value = this.stateFlow.getValue();
        } while (!this.stateFlow.i(value, this.state));
    }

    public final void updateSelection(final x9.d_2 callback) {
        // The callback gets the current selection, and its result is both published and persisted.
        final SelectionState selectionState = (SelectionState) callback.invoke(this.state.selectionState);
        final EntryContent current = this.state;
        this.state = EntryContent.copy(EntryContent.copy(current, 0, false, selectionState, false, null, 111), current.mutationCount + 1, false, null, false, null, 125);
        Object value;
        do {
            value = this.stateFlow.getValue();
        } while (!this.stateFlow.i(value, this.state));
        // Persisted only after the flow is updated, under the key the constructor reads back.
        this.storage.putSerialized("articleSelectionState2", selectionState, SelectionState.Companion.serializer());
    }
}
