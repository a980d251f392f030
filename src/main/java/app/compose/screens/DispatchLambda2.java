/*
 * Stores the arguments for one of two composable calls and replays that call when invoked with a
 * composer scope. The constructor used sets kind: the one taking a ViewItemWithLabels gives kind 0
 * and a viewItemWithLabels call, and the one taking a ScopeHolder gives kind 1 and a
 * composeScopedItem call. The generic Object fields are cast back to the types that the same
 * constructor accepted, so their types always match the branch that reads them.
 */
package app.compose.screens;

import app.definitions.ViewItemWithLabels;
import app.compose.helpers.ComposeFunctions;
import app.core.UnitValue;
import app.filters.Filter;
import app.functions.ContentLambda;
import app.functions.TextContentLambda;
import app.flow.StateTracker;
import notes.screen.NotesComponent;
import app.scope.ScopeHolder;
import app.tracking.ItemTracker;
import app.model.ListItemBase;
import app.ui.notes.NoteState;
import app.ui.items.ItemComposables;
import app.text.TextAlignment;
import app.functions.TwoArgSuspendFunction;
import app.compose.runtime.ComposerScope;
import app.compose.runtime.ComposerWriter;

/**
 * Lambda dispatch for args
 */
public final class DispatchLambda2 implements TwoArgSuspendFunction {
    /**
     * Set only by the constructors, never passed in by a caller, so it cannot disagree with the
     * types of the stored fields.
     */
    public final int kind;
    public final Object scope;
    public final int changedFlags;
    public final Object dataSource;
    public final Object state;
    public final Object callback;
    public final Object provider;
    /**
     * Holds a ContentLambda for kind 0 and a StateTracker for kind 1, each passed as the last item
     * argument of its call.
     */
    public final Object modifier;
    public final int defaultFlags;

    public DispatchLambda2(ViewItemWithLabels scope,
                    Filter dataSource,
                    TextAlignment state,
                    TextContentLambda callback,
                    TextContentLambda provider,
                    ContentLambda modifier,
                    int changedFlags, int defaultFlags) {
        kind = 0;
        this.scope = scope;
        this.dataSource = dataSource;
        this.state = state;
        this.callback = callback;
        this.provider = provider;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public DispatchLambda2(ScopeHolder scope,
                    int changedFlags,
                    ListItemBase dataSource,
                    NotesComponent state,
                    ItemTracker callback,
                    NoteState provider,
                    StateTracker modifier,
                    int defaultFlags) {
        kind = 1;
        this.scope = scope;
        this.changedFlags = changedFlags;
        this.dataSource = dataSource;
        this.state = state;
        this.callback = callback;
        this.provider = provider;
        this.modifier = modifier;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composerScope, Object flags) {
        if (kind == 0) {
            ComposerScope s = (ComposerScope) composerScope;
            ItemComposables.viewItemWithLabels(
                (ViewItemWithLabels) scope, (Filter) dataSource, (TextAlignment) state,
                (TextContentLambda) callback, (TextContentLambda) provider,
                (ContentLambda) modifier,
                s,
                ComposerWriter.updateChangedFlags(changedFlags | 0x1),
                defaultFlags);
            return UnitValue.INSTANCE;
        }
        // Unlike kind 0, this path passes changedFlags through raw as an ordinary argument and
        // runs defaultFlags with bit 1 set through updateChangedFlags, so defaultFlags 2 goes in
        // as 3.
        ComposerScope s = (ComposerScope) composerScope;

        int combinedFlags = defaultFlags | 1;
        int hash3 = ComposerWriter.updateChangedFlags(combinedFlags);
        ComposeFunctions.composeScopedItem((ScopeHolder) scope, changedFlags, (ListItemBase) dataSource,
                (NotesComponent) state, (ItemTracker) callback, (NoteState) provider,
                (StateTracker) modifier,
                s,
                hash3);
        return UnitValue.INSTANCE;
    }
}
