/*
 * Continuation for CardSyncRunner.run whose fields keep run's working values across suspension: a
 * scheduler, a pending list with its iterator, a session, the controller and a count. On
 * resumption it re-enters run with null and itself.
 */
package app.sync2;

import app.scheduling.SyncScheduler;
import app.session.Session;
import app.workers.CardSyncRunner;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerContinuation extends ContinuationImpl {
   public SyncScheduler card;
   public List pending;
   public Iterator iterator;
   public Session session;
   public CardSyncController owner;
   public final CardSyncRunner runner;
   public int count;
   public Object result;
   public int flags;

   public WorkerContinuation(CardSyncRunner runner, Continuation completion) {
      super(completion);
      this.runner = runner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return this.runner.run(null, this);
   }
}
