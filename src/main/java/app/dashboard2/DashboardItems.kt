package app.dashboard2

import app.model.ListItemBase
import app.prefs.HintType

/** A hint the user has not closed yet. */
class HintItem(type: Int, val hint: HintType) : ListItemBase(type, hint.name)

/** The headline categories, with the one shown. */
class CategoriesItem(val names: List<String>, val selectedIndex: Int) : ListItemBase(1202, "categories")

/** The dashboard's blocks that open out. */
enum class ExpandableBlock { Headline, CardSets }

/** The row that opens out or folds a block. */
class ExpandItem(val block: ExpandableBlock, val isExpanded: Boolean) : ListItemBase(1206, block.name)

/** A part of the dashboard still loading, with its [progress] from 0 to 1. */
class LoadingItem(val progress: Float) : ListItemBase(1208, "loading")

/** A part of the dashboard that failed to load with [error]. */
class ErrorItem(val error: Throwable) : ListItemBase(1209, "error")

/** The card-set tags ("All" first), with the one shown. */
class CardSetTagsItem(val names: List<String>, val selectedIndex: Int) : ListItemBase(1207, "tags")
