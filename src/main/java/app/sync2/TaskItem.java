/*
 * Value wrapper around a suspend task whose equality and hash come from the task itself, so two
 * items match only when their tasks are equal.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class TaskItem {
   public final SuspendLambda task;

   public TaskItem(Function1 task) {
      // Any Function1 that is not a SuspendLambda fails this cast with ClassCastException.
      this.task = (SuspendLambda)task;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if (this != other) {
         if (other instanceof TaskItem) {
            TaskItem item = (TaskItem)other;
            if (this.task.equals(item.task)) {
               return equal;
            }
         }

         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return this.task.hashCode();
   }

   @Override
   public final String toString() {
      return "TaskItem(task=" + this.task + ")";
   }
}
