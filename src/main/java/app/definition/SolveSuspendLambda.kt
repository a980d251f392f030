package app.definition

import app.words.UnitType
import app.words.WordSolver
import j9.z_2

/** Finds the variants of [word], dropping the word itself and "O". */
class SolveSuspendLambda(
    val solver: WordSolver,
    val word: String,
    completion: n9.c_2?,
) : p9.j(
        2,
        completion,
    ),
    x9.e_2 {
    override fun create(
        value: Any?,
        completion: n9.c_2,
    ): n9.c_2 = SolveSuspendLambda(solver, word, completion)

    override fun invoke(
        v1: Any?,
        v2: Any?,
    ): Any? =
        (
            create(
                v1,
                v2 as n9.c_2,
            ) as SolveSuspendLambda
        ).invokeSuspend(
            z_2.a,
        )

    public override fun invokeSuspend(obj: Any?): Any? {
        C6.b_2.p0(obj)
        val solver: WordSolver = this.solver
        val word: String = this.word
        // Words and codes are filled in the same UnitType order, so entry i of each belongs to the
        // same type. Both lists always have equal length.
        val variants = UnitType.values()
        // One copy of the word per unit type, paired with that type's code
        val words = ArrayList<String>(variants.size)
        for (variant in variants) {
            words.add(word)
        }
        val codes = ArrayList<String>(variants.size)
        for (variant in variants) {
            codes.add(variant.code)
        }
        val results: Array<String> =
            solver.solve(
                words,
                codes,
            )
        // The LinkedHashSet drops repeats and keeps first-seen order. For word "ab", results
        // ["ab","O","ab","ba"] end as ["ba"].
        val unique = LinkedHashSet<String>(k9.C_2.H(results.size))
        k9.l_2.W(results, unique)
        val iterable = k9.n_2.v0(unique)
        val filtered = ArrayList<Any?>()
        for (item in iterable) {
            // Compared by string value, so a result equal to the word is dropped even as a
            // separate instance.
            if (item != word && item != "O") {
                filtered.add(item)
            }
        }
        return filtered
    }
}
