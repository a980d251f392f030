package app.html2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import ui.text.StringDesc

/** [desc]'s text in the composition's context. */
@Composable
fun resolveString(desc: StringDesc): String = desc.resolve(LocalContext.current)
