package app.compose.helpers

/** The generated factories' null check of each provided service (Dagger's checkNotNullFromProvides). */
object ComposeHelpers {
    @JvmStatic
    fun <T : Any> requireValue(value: T?): T =
        checkNotNull(value) { "Cannot return null from a non-@Nullable @Provides method" }
}
