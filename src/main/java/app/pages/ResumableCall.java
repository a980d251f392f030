/*
 * Holds state for a suspended call on owner: invokeSuspend saves the resume value, sets label's
 * sign bit, and calls owner.resume again, passing itself.
 */
package app.pages;

import B.Owner;

import n9.Continuation;

import app.coroutine2.ContinuationImpl;

public final class ResumableCall extends ContinuationImpl {
   public int label;
   public Object result;
   public final Owner owner;

   public ResumableCall(Owner owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.resume(null, this);
   }
}
