/*
 * Runs a suspendable step as a resumable state machine. The step builds two database query flows
 * for the same key, one over articles and one over article states. It combines them through
 * SuspendStepLambda and hands each combined value to ResultCollector for the activity context. The
 * label field records whether the combining call has already been started.
 */
package app.article2

import A4.SuspendStepLambda

import C5.MainActivity

import J9.C_2

import N5.StoreQuery

import app.database3.ColumnReader

import j9.z_2

class ExtractArticleCoroutine(
    val context: R0.ActivityRef,
    val timeoutMillis: Long,
    completion: n9.c_2?,
) : p9.j(
    2, completion
), x9.e_2 {
    /**
     * 0 means not yet started and 1 means waiting on the combining call; any other value makes
     * invokeSuspend throw.
     */
    var label = 0

    override fun create(value: Any?, completion: n9.c_2): n9.c_2 {
        // Each completion gets a fresh instance with the same context and key, so the label is
        // never shared between runs.
        return ExtractArticleCoroutine(this.context, this.timeoutMillis, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Always starts a new instance at label 0 with the unit value as its input.
        return (this.create(p1 as C_2?, p2 as n9.c_2) as ExtractArticleCoroutine).invokeSuspend(z_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = o9.a_2.COROUTINE_SUSPENDED
        val state = this.label
        val unit = z_2.a
        if (state != 0) {
            // On resumption at label 1, the result is checked and the step ends with unit.
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            C6.b_2.p0(result)
        } else {
            C6.b_2.p0(result)

            val context = this.context
            val controller = (context.activity as MainActivity).articleController
            val activity = controller.activity
            val articleSource = activity.sources.articles
            val mapper = app.database3.ArticleMapper()
            val transform = S9.RowTransform(20, mapper)
            // timeoutMillis is the key passed to both queries.
            val id = this.timeoutMillis
            val articleFlow = z9.a_2.c0(app.database3.QueryFlow(articleSource, id, transform, 0))
            val stateStore = activity.storage.database.stores.articleStates
            val reader = ColumnReader(0)
            val query = StoreQuery(29, reader, stateStore)
            val stateFlow = z9.a_2.c0(app.database3.QueryFlow(stateStore, id, query, 2))
            val combine = SuspendStepLambda(controller, null, 1)
            val collector = H5.ResultCollector(13, context)
            // The label is set before the call, so a resumption after suspending continues in
            // state 1 rather than rebuilding the flows.
            this.label = 1
            // Combines both flows and hands every combined value to the collector.
            val flows = arrayOf<M9.f_2>(articleFlow, stateFlow)
            val outcome = N9.c_2.a(collector, this, A8.b_2(combine, null), flows)
            // Returns COROUTINE_SUSPENDED when the combining call suspended; otherwise the step
            // completes with unit.
            if ((if (outcome !== o9.a_2.COROUTINE_SUSPENDED) unit else outcome) === suspended) {
                return suspended
            }
        }
        return unit
    }
}
