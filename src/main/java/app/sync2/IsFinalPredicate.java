/*
 * create stores the state in a fresh copy and invoke runs that copy at once with Unit, so the
 * Boolean answer comes straight back and the lambda never suspends. The state is cast to
 * SyncState, so passing any other type fails with ClassCastException.
 */
package app.sync2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that tells whether a SyncState is final. It is true only for a finished or
 * stopped sync (ready, paused, disabled) and false for any other state.
 */
public final class IsFinalPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object state;

   public IsFinalPredicate(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object state, Continuation completion) {
      IsFinalPredicate predicate = new IsFinalPredicate(2, completion);
      predicate.state = state;
      return predicate;
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      return ((IsFinalPredicate)this.create((SyncState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SyncState state = (SyncState)this.state;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      boolean isFinal;
      // Paused is matched by type because any CardSyncPaused value counts, while ready and
      // disabled are single instances compared by identity. Example: CardSyncPushing gives false,
      // SyncDisabled.INSTANCE gives true.
      if(state != CardSyncReady.INSTANCE && !(state instanceof CardSyncPaused) && state != SyncDisabled.INSTANCE) {
         isFinal = false;
      } else {
         isFinal = true;
      }

      return Boolean.valueOf(isFinal);
   }
}
