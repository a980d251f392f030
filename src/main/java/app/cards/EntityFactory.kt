/*
 * Builds card-set objects from ten positional row values: variant 0 or any variant other than 1
 * and 2 gives a CardSetRow, and variants 1 and 2 give a CardSet. Every branch turns p3 and p4 from
 * epoch milliseconds into Instants, so p3 = 1500 gives 1.5 seconds after the epoch. Every branch
 * also casts p8 to String?, p9 to Boolean and p10 to a List, so a null p9 or p10 throws even where
 * the result leaves them out.
 */
package app.cards

import app.model.CardSet
import app.model.CardSetRow
import app.model.CardSetSettings
import kotlinx.datetime.Instant

class EntityFactory(
    val variant: Int
) : (Long, String, Long, Long, String, String, String, Any?, Any?, Any?) -> Any {
    override fun invoke(
        p1: Long,
        p2: String,
        p3: Long,
        p4: Long,
        p5: String,
        p6: String,
        p7: String,
        p8: Any?,
        p9: Any?,
        p10: Any?
    ): Any {

        when (variant) {
            0 -> {
                val id = p1
                val name = p2
                val createdAt = p3
                val updatedAt = p4
                val remoteId = p5
                val description = p6
                val sourceLanguage = p8 as String?
                val needSync = p9 as Boolean
                val tags = p10 as List<String>

                // The row gets p5 as remote_id and p6 as description, zero repeats and zero
                // progress, and an empty label list.
                return CardSetRow(
                    card_set_id = id,
                    card_set_name = name,
                    created_at = createdAt.let(Instant.Companion::fromEpochMilliseconds),
                    updated_at = updatedAt.let(Instant.Companion::fromEpochMilliseconds),
                    repeats = 0f,
                    progress = 0f,
                    remote_id = remoteId,
                    description = description,
                    labels = emptyList(),
                )
            }

            1 -> {
                val id = p1
                val name = p2
                val createdAt = p3
                val updatedAt = p4
                val targetLanguage = p7
                val sourceLanguage = p8 as String?
                val needSync = p9 as Boolean
                val tags = p10 as List<String>
                // The call is positional: p6 comes second and p5 eighth, the two empty lists sit
                // between the timestamps and p5, p7 with the nullable p8 form the CardSetSettings,
                // and needSync and the tag list come last.
                return CardSet(
                    id,
                    p6,
                    name,
                    createdAt.let(Instant.Companion::fromEpochMilliseconds),
                    updatedAt.let(Instant.Companion::fromEpochMilliseconds),
                    emptyList(),
                    emptyList(),
                    p5,
                    CardSetSettings(targetLanguage, sourceLanguage),
                    needSync,
                    tags
                )

            }

            2 -> {
                val id = p1
                val name = p2
                val createdAt = p3
                val updatedAt = p4
                val targetLanguage = p7
                val sourceLanguage = p8 as String?
                val needSync = p9 as Boolean
                val tags = p10 as List<String>
                // Same construction as variant 1, so both variants give equal results for equal
                // input.
                return CardSet(
                    id,
                    p6,
                    name,
                    createdAt.let(Instant.Companion::fromEpochMilliseconds),
                    updatedAt.let(Instant.Companion::fromEpochMilliseconds),
                    emptyList(),
                    emptyList(),
                    p5,
                    CardSetSettings(targetLanguage, sourceLanguage),
                    needSync,
                    tags
                )
            }

            else -> {
                val id = p1
                val name = p2
                val created_at = p3
                val updated_at = p4
                val description = p5
                val labels = p6
                val sourceLanguage = p8 as String?
                val needSync = p9 as Boolean
                val tags = p10 as List<String>

                // As in variant 0, p5 (held in description) becomes remote_id and p6 (held in
                // labels) becomes description, so this branch returns the same CardSetRow as
                // variant 0 for the same input.
                return CardSetRow(
                    card_set_id = id,
                    card_set_name = name,
                    created_at = created_at.let(Instant.Companion::fromEpochMilliseconds),
                    updated_at = updated_at.let(Instant.Companion::fromEpochMilliseconds),
                    repeats = 0f,
                    progress = 0f,
                    remote_id = description,
                    description = labels,
                    labels = emptyList()
                )
            }
        }
    }
}
