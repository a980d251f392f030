package sources

import app.pages.SourceType

/** A dictionary source's defaults: [current] is the type a source has unless it says otherwise. */
object SourceDefaults {
    val current: SourceType = SourceType.Local
}
