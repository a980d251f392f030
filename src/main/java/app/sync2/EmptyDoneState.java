/*
 * Singleton job state that counts as done but neither cancelled nor failed; its transitions and
 * isFinished defer to AnalyticsReporter.
 */
package app.sync2;

import app.core.AnalyticsReporter;

public final class EmptyDoneState implements JobState {
   /**
    * Wrapped by the initial PausedSyncState of CardLoader and CardSyncController.
    */
   public static final EmptyDoneState a = new EmptyDoneState();

   @Override
   public final JobState started() {
      return AnalyticsReporter.started(this);
   }

   @Override
   public final PausedSyncState paused(boolean active) {
      return AnalyticsReporter.paused(this, active);
   }

   @Override
   public final JobState cancelled() {
      return AnalyticsReporter.cancelled(this);
   }

   @Override
   public final boolean isCancelled() {
      return false;
   }

   @Override
   public final boolean isFailed() {
      return false;
   }

   @Override
   public final boolean isFinished() {
      return AnalyticsReporter.isFinished(this);
   }

   @Override
   public final boolean isDone() {
      return true;
   }
}
