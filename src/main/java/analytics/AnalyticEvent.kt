/*
 * Holds one analytics event: a name, its parameters and an optional error, always tagged for
 * AppMetrica. Equality, hashing and text output are written by hand and cover the same four
 * values, so equal events hash alike.
 */
package analytics

class AnalyticEvent(
    @JvmField val name: String,
    @JvmField val params: Map<*, *>,
    @JvmField val throwable: Throwable?
) {
    /**
     * Set the same way for every instance, so it never tells two events apart in equals or
     * hashCode.
     */
    val engineType: AnalyticsService = AnalyticsService.AppMetrica

    override fun equals(other: Any?): Boolean {
        return if (other is AnalyticEvent) {
            name == other.name && params == other.params && engineType == other.engineType && throwable == other.throwable
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var hash = name.hashCode()
        hash = hash * 31 + params.hashCode()
        hash = hash * 31 + engineType.hashCode()
        // A null throwable hashes to 0 through Kotlin's nullable hashCode extension.
        hash = hash * 31 + throwable.hashCode()
        return hash
    }

    override fun toString(): String {
        return "AnalyticEvent(name=$name, params=$params, engineType=$engineType, throwable=$throwable)"
    }
}
