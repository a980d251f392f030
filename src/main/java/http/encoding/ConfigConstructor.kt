/*
 * Supplies a new, default ContentEncodingConfig on every invocation.
 */
package http.encoding

object ConfigConstructor : () -> ContentEncodingConfig {
    override operator fun invoke() = ContentEncodingConfig()
}
