/*
 * Continuation for DebouncedJobRunner.process: it keeps the runner, the value resumed with and the
 * flags, and on resumption calls process again with itself so the runner continues from its saved
 * point.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EditorStateContinuation extends ContinuationImpl {
   public Object result;
   public int flags;
   public final DebouncedJobRunner owner;

   public EditorStateContinuation(DebouncedJobRunner owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return this.owner.process(this);
   }
}
