/*
 * Coroutine body in two suspending steps. It first obtains a flow from M9.c_2 over a
 * WordChannelProducer. It then filters that flow with CandidateFilter and collects it with
 * ResultCollector, and both are given the same sink. state records which step is pending: 1
 * resumes with the flow as obj, 2 resumes after collection and returns at once.
 */
package app.definition

import M9.J_2
import M9.O_2
import M9.n_2
import M9.p_2
import app.search.ResultCollector
import j9.z_2

/** Produces the word flow, filters it by the candidates and collects the results into [sink]. */
class LoadWordsSuspendLambda(
    val repository: WordDefinitionRepository,
    val length: String,
    val word: Int,
    val words: List<Any?>,
    val sink: J_2,
    val candidates: List<Any?>,
    val prefix: String,
    completion: n9.c_2?,
) : p9.j(2, completion),
    x9.e_2 {
    var state: Int = 0

    /**
     * The value argument is ignored and every field is copied, so each invoke runs a fresh
     * instance with the same inputs.
     */
    override fun create(
        value: Any?,
        completion: n9.c_2,
    ): n9.c_2 {
        val candidates: List<Any?> = this.candidates
        val prefix: String = this.prefix
        return LoadWordsSuspendLambda(
            repository,
            length,
            word,
            words,
            sink,
            candidates,
            prefix,
            completion,
        )
    }

    override fun invoke(
        v1: Any?,
        v2: Any?,
    ): Any? =
        (
            create(
                v1,
                v2 as n9.c_2,
            ) as LoadWordsSuspendLambda
        ).invokeSuspend(
            z_2.a,
        )

    public override fun invokeSuspend(obj: Any?): Any? {
        val suspended = o9.a_2.COROUTINE_SUSPENDED
        // result starts as obj so that, after a resume in state 1, the value passed in is used as
        // the flow below.
        var result: Any? = obj
        when (state) {
            0 -> {
                C6.b_2.p0(obj)
                state = 1
                val repository = this.repository
                val word = this.word
                val words = this.words
                val length = this.length
                val producer =
                    WordChannelProducer(
                        word,
                        repository,
                        words,
                        length,
                        null,
                    )
                val overflow = L9.a_2.SUSPEND
                val context = n9.i_2.a
                result = M9.c_2(producer, context, -2, overflow)
                if (result === suspended) {
                    return suspended
                }
            }

            1 -> {
                C6.b_2.p0(obj)
            }

            2 -> {
                C6.b_2.p0(obj)
                return z_2.a
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // A value that is not an M9.f_2 fails this cast with ClassCastException.
        val flow = result as M9.f_2
        val candidates = this.candidates
        val sink = this.sink
        val filter = CandidateFilter(sink, candidates, null)
        val filtered =
            p_2(
                flow,
                filter,
                2,
            )
        val word = this.word
        val prefix = this.prefix
        val handler = ResultCollector(word, prefix, sink, null)
        val collecting = n_2(filtered, handler)
        // Set before the collect so that a resume lands in branch 2 and returns without building
        // the pipeline again.
        state = 2
        if (O_2.g(collecting, this) === suspended) {
            return suspended
        }
        return z_2.a
    }
}
