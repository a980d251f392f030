package app.sync2;

/**
 * Job lifecycle state. started, paused and cancelled each return the next state.
 */
public interface JobState {
   JobState started();

   PausedSyncState paused(boolean active);

   JobState cancelled();

   boolean isCancelled();

   boolean isFailed();

   boolean isFinished();

   boolean isDone();
}
