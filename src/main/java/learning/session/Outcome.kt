package learning.session

import app.model.ListItemBase

/** What the screen shows of a card: [items] are its details. */
abstract class Outcome(val items: List<ListItemBase>)
