/*
 * Runs a learning session in up to three phases: an optional match phase, an optional test phase,
 * then the typing phase. Analytics events are sent at the start and end of each phase. Each phase
 * suspends until its flow completes, so a later phase starts only after the earlier ones finish.
 * The test and typing phases share one ref and one CardMessageAction, so the last card tag carries
 * over between them.
 */
package app.learning2

import analytics.AnalyticEvent
import app.core.AnalyticsReporter
import kotlinx.coroutines.flow.Flow
import app.cardset.CardMessageAction
import kotlin.jvm.internal.Ref
import learning.LearningScreenComponent

class SessionRunner(private val repository: LearningScreenComponent, private val session: TypingSession) {
    suspend operator fun invoke(typedSessionFlow: Flow<Any?>?, caseReplacementFlow: Flow<Any?>?, answerEventFlow: Flow<Any?>) {
        val metrics = repository.metrics
        AnalyticsReporter.sendEvent(eventName = "Learning.startSession", analytics = metrics)
        if (typedSessionFlow != null) {
            AnalyticsReporter.sendEvent(eventName = "Learning.session.match.started", analytics = metrics)
            typedSessionFlow.collect { repository.typeList.matchId(it) }
            AnalyticsReporter.sendEvent(eventName = "Learning.session.match.completed", analytics = metrics)
        }
        // Holds the first tag of the latest card; SessionCollector writes it before each state
        // update.
        val action = Ref.ObjectRef<Any?>()
        val lambda = CardMessageAction(action, repository)
        if (caseReplacementFlow != null) {
            AnalyticsReporter.sendEvent(eventName = "Learning.session.test.started", analytics = metrics)
            caseReplacementFlow.collect(SessionCollector(lambda, action, repository, session, 0))
            AnalyticsReporter.sendEvent(eventName = "Learning.session.test.completed", analytics = metrics)
        }
        // Runs the action once before typing starts, even when there was no test phase.
        lambda.invoke()
        AnalyticsReporter.sendEvent(eventName = "Learning.session.typing.started", analytics = metrics)
        answerEventFlow.collect(SessionCollector(lambda, action, repository, session, 1))
        // Runs the action once more after the last typing card.
        lambda.invoke()
        AnalyticsReporter.sendEvent(eventName = "Learning.session.typing.completed", analytics = metrics)
        AnalyticsReporter.sendEvent(eventName = "Learning.completeSession", analytics = metrics)
    }
}
