/*
 * Returns either a DataStore file under the app's filesDir/datastore directory or text read from a
 * raw resource. Id 0 gives settings.preferences_pb, and any id other than 0, 1 or 2 gives
 * article.preferences_pb. Ids 1 and 2 read the whole resource, decode it as UTF-8 and close the
 * stream through use.
 */
package app.di

import android.content.Context
import app.samples.ArticleSample
import com.rentario.garvaren.android_app.R
import java.io.File

class SettingsFactory(private val context: Context, private val id: Int) : () -> Any {
    override fun invoke(): Any = when (id) {
        0 -> File(context.applicationContext.filesDir, "datastore/" + "settings.preferences_pb")
        // Id 1 pairs the article template text with the current_version string as its link.
        1 -> ArticleSample(
            text = context.resources.openRawResource(R.raw.article_template).use {
                it.readBytes().decodeToString()
            },
            link = context.getString(R.string.current_version),
        )
        2 -> context.resources.openRawResource(R.raw.supported_model).use {
            it.readBytes().decodeToString()
        }
        else -> File(context.applicationContext.filesDir, "datastore/" + "article.preferences_pb")
    }
}
