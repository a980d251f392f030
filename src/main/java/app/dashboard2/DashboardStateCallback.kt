package app.dashboard2

import app.flags.FlagsHolder
import app.model.ListItemBase
import app.resource.AnyLoadState

/**
 * DashboardCardBuilder's name for [dashboardItemsBuilder]: the rows of the Space dashboard's content,
 * added to [items] once [setsState] and [articlesState] are no longer loading; [readLinks] and
 * [expandedCardSetIds] hold strings and [items] takes rows, which the builder's untyped lists carry.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun DashboardStateCallback(
    setsState: AnyLoadState?,
    articlesState: AnyLoadState?,
    state: DashboardState,
    items: ArrayList<Any>,
    hints: FlagsHolder,
    readLinks: Set<Any>,
    expandedCardSetIds: Set<Any>,
) = dashboardItemsBuilder(setsState, articlesState, state, items as ArrayList<ListItemBase>, hints, readLinks as Set<String>, expandedCardSetIds as Set<String>)
