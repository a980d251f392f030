/*
 * Contract for a host that is attached to a looper together with an analytics reporter, and is
 * started and shut down. It creates sessions and connections from a sync manager and a card
 * progress update, and reports flags for a progress update. EMPTY is a shared IndexedAction
 * constant.
 */
package net.ixvito;

import android.os.Looper;

import lambdas.IndexedAction;

import progress.CardProgressUpdate;

import app.core.AnalyticsReporter;

import session.SessionReference;

import sync.SyncManager;

public interface ServiceHost {

    IndexedAction EMPTY = new IndexedAction(23);

    void attach(Looper looper, AnalyticsReporter analyticsReporter);

    SessionReference createSession(SyncManager syncManager, CardProgressUpdate cardProgressUpdate);

    Entry createConnection(SyncManager syncManager, CardProgressUpdate cardProgressUpdate);

    void start();

    void shutdown();

    int getFlags(CardProgressUpdate cardProgressUpdate);
}
