/*
 * Contract for a job's state: cancelled and done must be answered, while the transitions and the
 * failed and finished queries come as pairs of defaults that call each other.
 */
package app.sync2;

public interface JobState extends JobStateMembers {
   default JobState started() {
      return asPending();
   }

   default PausedSyncState paused(boolean active) {
      return withFlag(active);
   }

   default JobState cancelled() {
      return asDone();
   }

   boolean isCancelled();

   default boolean isFailed() {
      return isRunning();
   }

   default boolean isFinished() {
      return isActive();
   }

   boolean isDone();

   // Each state implements one name of each pair; the other name answers through it.
   default boolean isRunning() {
      // Overriding neither name of a pair makes the two defaults call each other until
      // StackOverflowError.
      return isFailed();
   }

   default boolean isActive() {
      return isFinished();
   }

   default JobState asPending() {
      return started();
   }

   default JobState asDone() {
      return cancelled();
   }

   default PausedSyncState withFlag(boolean hasWorkToDo) {
      return paused(hasWorkToDo);
   }
}
