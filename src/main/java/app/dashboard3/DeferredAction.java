/*
 * Bundles five article-form actions plus a fallback behind one Provider, choosing which one to run
 * by the id fixed at construction. Every branch reads or changes the shared state of its
 * AddArticleComponent: stateFlow, eventFlow, currentState, pendingState and scope. Branches that
 * save data launch a coroutine on the target's scope and return at once. Only the id 0 branch
 * returns something other than UnitValue.
 */
package app.dashboard3;

import app.cache.CacheFlowFactory;
import app.flowutil.FlowUtils;
import app.function.Provider;
import app.resource.CacheLoadingState;
import app.resource.CacheLoadState;
import app.scope.CoroutineScopes;
import app.serializer.Entry;
import app.serializer.EntryContent;
import app.serializer.LazySerializerSource;
import app.serializer.PagesSerializerHolderSource;
import app.serializer.PersistEntryAction;
import app.serializer.SaveEntryAction;
import app.units.UnitValue;

public final class DeferredAction implements Provider {
    public final int id;
    public final AddArticleComponent target;

    public DeferredAction(AddArticleComponent target, int n) {
        this.id = n;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 4 each pick a branch; any other id, such as 5 or -1, falls through to the
        // EntryContent launch after the switch.
        switch (this.id) {
            case 0: {
                AddArticleComponent target = this.target;
                // stateFlow must hold a non-null CacheLoadState here, or the cast or the getEntry
                // call throws; an empty entry gives null.
                Entry entry = (Entry) ((CacheLoadState) target.stateFlow.getValue()).getEntry();
                LazySerializerSource currentState = target.currentState;
                // Copies label, subtitle, enabled and selected from currentState and takes only
                // the text from the loaded entry. With no entry loaded the text becomes null.
                return new LazySerializerSource(entry != null ? entry.text : null, currentState.label, currentState.subtitle, currentState.enabled, currentState.selected);
            }
            case 1: {
                FlowUtils.updateState(this.target.stateFlow, null, new CacheFlowFactory(28));
                return UnitValue.INSTANCE;
            }
            case 2: {
                AddArticleComponent target = this.target;
                CacheLoadState cacheLoadState = (CacheLoadState) target.eventFlow.getValue();
                // Submission runs only when the event flow holds no CacheLoadingState. A null event
                // counts as no error.
                if (cacheLoadState == null || !(cacheLoadState instanceof CacheLoadingState)) {
                    // The entry is read after submitArticle returns, so persistence sees whatever
                    // state the submission left behind.
                    target.submitArticle();
                    Entry entry = (Entry) ((CacheLoadState) target.stateFlow.getValue()).getEntry();
                    if (entry != null) {
                        // Persistence is skipped when no entry is loaded; the launch only queues
                        // the work and does not wait for it.
                        CoroutineScopes.launch(target.scope, null, new PersistEntryAction(entry, target, null), 3);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                PagesSerializerHolderSource pagesSerializerHolderSource = this.target.pendingState;
                if (pagesSerializerHolderSource != null) {
                    // Cancelling is a no-op when nothing is pending, so this id can be invoked
                    // repeatedly.
                    pagesSerializerHolderSource.cancel(null);
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                AddArticleComponent target = this.target;
                Entry entry = (Entry) ((CacheLoadState) target.stateFlow.getValue()).getEntry();
                if (entry != null) {
                    String string = target.currentState.subtitle;
                    if (string != null) {
                        // Saving needs both a loaded entry and a non-null subtitle; if either is
                        // missing, nothing is launched.
                        CoroutineScopes.launch(target.scope, null, new SaveEntryAction(target, string, entry, null), 3);
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
        AddArticleComponent target = this.target;
        CoroutineScopes.launch(target.scope, null, new EntryContent(target, null), 3);
        return UnitValue.INSTANCE;
    }
}
