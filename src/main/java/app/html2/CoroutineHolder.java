/*
 * Base for holders that own a coroutine scope on the default dispatcher plus a list of Clearable
 * jobs. clear() clears each job in list order, empties the list, and then cancels the scope. After
 * that, coroutines launched in the scope are cancelled at once.
 */
package app.html2;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public abstract class CoroutineHolder implements Clearable {
    public final CoroutineScope scope;
    public final ArrayList jobs;

    public CoroutineHolder() {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        CoroutineContext context = EmptyCoroutineContext.INSTANCE;
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(context));
        this.jobs = new ArrayList();
    }

    @Override
    public void clear() {
        ArrayList jobs = this.jobs;

        int i = 0;
        // The size is read once, so jobs added during a clear() call are not cleared, although
        // jobs.clear() still removes them.
        int size = jobs.size();
        while (i < size) {
            int i2 = i + 1;
            ((Clearable) jobs.get(i)).clear();
            i = i2;
        }
        jobs.clear();
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
