package app.dashboard2

import app.model.ListItemBase
import app.prefs.HintType

/** A hint row of a list; closing it closes [hintTypes]' first hint. */
class DashboardHint(val hintTypes: List<HintType>) : ListItemBase(id = 402, tag = hintTypes)
