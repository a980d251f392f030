package app.flow2

/** One step a flow of tasks runs for each task. */
interface FlowStep<T> {
    suspend fun run(task: T)
}
