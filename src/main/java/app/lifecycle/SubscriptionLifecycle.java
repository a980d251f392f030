/*
 * Lifecycle callback that ignores every event except destruction. On destroy it hands key to the
 * tracker's d method, then replaces the store's b field with G_2.F applied to the current set and
 * storeKey.
 */
package app.lifecycle;

import b6.a_2;

import j6.b_2;
import j6.d_2;
import j6.e_2;

import java.util.Set;

import app.compose.helpers.G_2;

public final class SubscriptionLifecycle implements b_2 {
    public final d_2 tracker;
    public final a_2 key;
    public final e_2 store;
    public final a_2 storeKey;

    public SubscriptionLifecycle(d_2 tracker, a_2 key, e_2 store, a_2 storeKey) {
        this.tracker = tracker;
        this.key = key;
        this.store = store;
        this.storeKey = storeKey;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void onDestroy() {
        this.tracker.d(this.key);
        a_2 action = this.storeKey;
        e_2 store = this.store;
        // The cast requires store.b to hold a Set, otherwise a ClassCastException is thrown; the
        // field is reassigned with F's return value.
        store.b = G_2.F((Set) store.b, action);
    }
}
