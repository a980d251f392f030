package app.di

import android.content.Context
import app.appset.AppHelpers
import app.samples.ArticleSample
import java.io.File

class SettingsFactory(private val context: Context, private val id: Int) : () -> Any {
    /**
     * Ids 0 and any unlisted id give datastore file paths under filesDir; ids 1 and 2 read raw
     * resources.
     */
    override fun invoke(): Any = when (id) {
        0 -> File(context.applicationContext.filesDir, "datastore/" + "settings.preferences_pb")
        1 -> ArticleSample(
            bytes = context.resources.openRawResource(R.raw.article_template).use {
                Fa.b_2.c(AppHelpers.readAllBytes(it))
            },
            version = context.getString(R.string.current_version),
        )
        2 -> context.resources.openRawResource(R.raw.supported_model).use {
            Fa.b_2.c(AppHelpers.readAllBytes(it))
        }
        else -> File(context.applicationContext.filesDir, "datastore/" + "article.preferences_pb")
    }
}
