package learning.session

import ui.text.StringDesc

/** A message the learning session posts; [id] counts up, so a repeated message is a new event. */
class MessageEvent(val id: Int, val text: StringDesc)
