package app.textres

import app.textdesc.TextDescs
import resources.StringResource
import ui.text.ResourceStringDesc
import ui.text.StringDesc

/** The text of string resource [resource]. */
fun TextDescs.resource(resource: StringResource): StringDesc = ResourceStringDesc(resource)
