package app.text

import resources.StringResource
import ui.text.StringDesc

/** The text of the string resource [resource]. */
fun StringDesc.Companion.wrapStringRes(resource: StringResource): StringDesc = resource(resource)
