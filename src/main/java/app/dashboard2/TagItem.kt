/*
 * A dashboard row with view type 1205, keyed by tag name, that carries the tag's index.
 */
package app.dashboard2

import app.model.ListItemBase

class TagItem(
  val index: Int,
  val tagName: String
) : ListItemBase(1205, tagName)
