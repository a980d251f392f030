/*
 * Keeps the article screen's current EntryContent in a field and mirrors it into a
 * MutableStateFlow that observers read. The loading, refreshing, selection and panel setters each
 * build a new EntryContent with EntryContent.copy and raise mutationCount by one. Each setter then
 * stores the result in the state field and pushes that same object into the flow, so both hold one
 * instance after each call. Selection changes are also written to the PreferenceStore under
 * "articleSelectionState2", and the constructor reads that key back to restore the last selection.
 */
package app.article;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.definitions.DefinitionsViewModel;
import app.prefs.PreferenceStore;

public final class ArticleStateStore {
    public final PreferenceStore storage;
    public EntryContent state;
    public final long timestamp;
    public final MutableStateFlow stateFlow;
    /**
     * Set in the constructor to the very flow object held by stateFlow, not a copy, so writes
     * through either name reach the same observers.
     */
    public final MutableStateFlow exposedFlow;

    public ArticleStateStore(final ArticleState progressUpdate, final DefinitionsViewModel definitionsViewModel, final PreferenceStore storage) {
        this.storage = storage;
        final long initialTimestamp = progressUpdate.articleId;
        // Decoded with a nullable serializer, and a null result falls back to the default built
        // below.
        SelectionState selectionState = storage.getSerialized(kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(SelectionState.Companion.serializer()), "articleSelectionState2");
        if (selectionState == null) {
            // The default selection is two empty sets, an empty list and both flags true.
            selectionState = new SelectionState(kotlin.collections.SetsKt.emptySet(), kotlin.collections.SetsKt.emptySet(), true, kotlin.collections.CollectionsKt.emptyList(), true);
        }
        // The first state carries the definitions model, the article id and the selection just
        // resolved; its other arguments start at zero, false or null.
        this.state = new EntryContent(definitionsViewModel, 0, initialTimestamp, false, selectionState, false, null);
        this.timestamp = progressUpdate.articleId;
        this.stateFlow = StateFlowKt.MutableStateFlow(this.state);
        this.exposedFlow = this.stateFlow;
    }

    public final void setLoading(final boolean loading) {
        // Two copies are made. The inner one carries the new loading value and the outer one sets
        // mutationCount to the old count plus one, so a change made at count 4 leaves a state at
        // count 5.
        final EntryContent current = this.state;
        // the last argument is the bit mask of fields that keep their current value
        this.state = EntryContent.copy(EntryContent.copy(current, 0, loading, null, false, null, 119), current.mutationCount + 1, false, null, false, null, 125);
        Object value;
        // Retries until compareAndSet swaps whatever the flow holds for this.state. Another writer
        // acting between getValue and compareAndSet only causes one more pass, and the loop ends
        // with this.state published.
        do {
            value = this.stateFlow.getValue();
        } while (!this.stateFlow.compareAndSet(value, this.state));
    }

    public final void setRefreshing(final boolean refreshing) {
        final EntryContent current = this.state;
        // Same two-step copy as setLoading, carrying the refreshing value instead.
        this.state = EntryContent.copy(EntryContent.copy(current, 0, false, null, refreshing, null, 95), current.mutationCount + 1, false, null, false, null, 125);
        Object value;
        do {
            value = this.stateFlow.getValue();
        } while (!this.stateFlow.compareAndSet(value, this.state));
    }

    public final void updateSelection(final kotlin.jvm.functions.Function1 callback) {
        // The callback receives the current selection, and its result must be a SelectionState or
        // the cast throws ClassCastException.
        final SelectionState selectionState = (SelectionState) callback.invoke(this.state.selectionState);
        final EntryContent current = this.state;
        this.state = EntryContent.copy(EntryContent.copy(current, 0, false, selectionState, false, null, 111), current.mutationCount + 1, false, null, false, null, 125);
        Object value;
        do {
            value = this.stateFlow.getValue();
        } while (!this.stateFlow.compareAndSet(value, this.state));
        // The selection is persisted only after the new state is published, so observers already
        // see the change if this write throws.
        this.storage.putSerialized("articleSelectionState2", selectionState, SelectionState.Companion.serializer());
    }

    /** The flow the screen writes with compare-and-set (the same as stateFlow). */
    public final MutableStateFlow getMutableState() {
        return this.stateFlow;
    }

    /** The key of this article in the reader's first-item (reading position) map. */
    public final String getArticleKey() {
        // Gives the decimal form of the article id, so id 1234 gives "1234".
        return String.valueOf(this.timestamp);
    }

    /** Puts the given state in place of the screen state (EffectCollector, with a loaded one). */
    public final void update(final EntryContent state) {
        this.state = state;
        // The given object is stored as it is, without raising mutationCount, and the flow is set
        // directly.
        this.stateFlow.setValue(state);
    }

    /** Shows the tapped word's panel (null closes it). */
    public final void setPanel(final ArticlePanel panel) {
        final EntryContent current = this.state;
        // A single copy both raises mutationCount and sets the panel, and the flow is set directly
        // rather than through a compareAndSet loop.
        this.state = EntryContent.copy(current, current.mutationCount + 1, false, null, false, panel, 61);
        this.stateFlow.setValue(this.state);
    }

    /** The state the screen saves: the article and the word and parts of speech its definitions show. */
    public final ArticleState savedState() {
        final DefinitionsViewModel definitions = this.state.getDefinitions();
        // Reads the query and selected-filter flows at call time, so the result is a snapshot that
        // later changes do not alter.
        return new ArticleState(this.timestamp, new app.definitions.EntryContent(definitions.getQueryFlow().getValue(), definitions.getSelectedFilterFlow().getValue()));
    }
}
