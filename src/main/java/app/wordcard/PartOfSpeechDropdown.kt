/*
 * Emits one W.u_2.b entry for each part of speech except the word's current one, in
 * PartOfSpeech.values() order. Each entry gets a PartOfSpeechChangeAction as its callback and a
 * LambdaDispatcher built from 16 and that part of speech. Every action shares the same expanded
 * state, so picking any entry sets it to false.
 */
package app.wordcard

import app.cardset3.CardSetComponent
import app.definitions.WordItem
import model.PartOfSpeech
import app.ui.lambdas.LambdaDispatcher

// Файл: PartOfSpeechDropdown.kt
class PartOfSpeechDropdown(
    val word: WordItem,
    val viewModel: CardSetComponent,
    val cardSetId: Long,
    val expanded: a0.Z_2,
) : x9.f_2 {

    override fun b(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val composer = composerArg as a0.r_2
        val changed = (changedArg as Number).toInt()
        if (composer.R(
                changed and 0x1,
                changed and 0x11 != 0x10,
            )
        ) {

            // Every part of speech except the one the word already has
            val partsOfSpeech = PartOfSpeech.values().filter {
                // When word.partOfSpeech is one of the enum values, the list has one entry fewer
                // than PartOfSpeech.values().
                it != word.partOfSpeech
            }

            partsOfSpeech.forEach { partOfSpeech ->
                val invalid =
                    composer.h(viewModel) or
                    composer.d(partOfSpeech.ordinal)
                        .or(composer.e(cardSetId))

                var remembered = composer.M()

                if (invalid || remembered === a0.m_2.a) {
                    val value: x9.a_2 =
                        PartOfSpeechChangeAction(
                            viewModel = viewModel,
                            partOfSpeech = partOfSpeech,
                            cardSetId = cardSetId,
                            expanded = expanded,
                        )

                    composer.k0(value)
                    remembered = value
                }

                W.u_2.b(
                    remembered as x9.a_2,
                    null,
                    false,
                    null,
                    i0.j.d(
                        -1811994501,
                        LambdaDispatcher(16, partOfSpeech),
                        composer,
                    ),
                    composer,
                    196608,
                    30,
                )
            }
        } else {
            composer.U()
        }
        return j9.z_2.a
    }
}
