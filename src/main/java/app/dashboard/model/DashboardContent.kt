package app.dashboard.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/** What the Space backend's dashboard holds for the user: headline articles by category, card sets, and card sets by tag. */
@Serializable
data class DashboardContent(
    val headlines: Headlines,
    val cardSets: DashboardCardSets,
    val tags: DashboardTags,
) {
    /** Every card set and article of the dashboard, card sets first. */
    val items: List<DashboardEntry> get() = cardSets.cardSets + headlines.categories.flatMap { it.articles }
}

/** A dashboard card set or article, known by its id. */
sealed interface DashboardEntry {
    val id: String
}

@Serializable
data class Headlines(val categories: List<HeadlineCategory>)

@Serializable
data class HeadlineCategory(val name: String, val articles: List<Headline>)

@Serializable
data class Headline(
    override val id: String,
    val title: String,
    val description: String? = null,
    val sourceName: String,
    val sourceCategory: String,
    val date: Instant,
    val link: String,
) : DashboardEntry

@Serializable
data class DashboardCardSets(val cardSets: List<DashboardCardSet>)

/** [info] is the line under the name (its size). */
@Serializable
data class DashboardCardSet(override val id: String, val name: String, val info: String) : DashboardEntry

@Serializable
data class DashboardTags(val tags: List<TagGroup>)

@Serializable
data class TagGroup(val tag: Tag, val cardSets: List<DashboardCardSet>)

@Serializable
data class Tag(val name: String, val cardSetCount: Int)
