package app.html2;

import java.util.ArrayList;

import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineScopes;

import app.dispatch.Dispatcher;

import app.context.ContextHolder;

import app.empty.Empty;

import app.cache.CacheScope;

import app.support.CacheCallback;

/**
 * Owns one scope and a list of child Clearables. clear releases each child, empties the list, then
 * cancels the scope.
 */
public abstract class CoroutineHolder implements Clearable {
    public final CacheScope scope;
    public final ArrayList jobs;

    public CoroutineHolder() {
        Dispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        ContextHolder context = Empty.instance;
        this.scope = CacheCallback.createScope(context, context);
        this.jobs = new ArrayList();
    }

    @Override
    public void clear() {
        ArrayList jobs = this.jobs;

        int i = 0;
        int size = jobs.size();
        while (i < size) {
            int i2 = i + 1;
            ((Clearable) jobs.get(i)).clear();
            i = i2;
        }
        // Emptying the list keeps a second clear from clearing the same jobs again.
        jobs.clear();
        // Cancelling the scope ends the coroutines started in it. The scope is never recreated.
        CoroutineScopes.cancel(this.scope, null);
    }
}
