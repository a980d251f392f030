/*
 * Supplies a lifecycle owner composition local, taken from compose-ui by reflection when it can
 * be. A missing class or method, a deprecated getter or a wrong type all leave findLifecycleOwner
 * with null. In that case a static local is built whose default throws when it is read with no
 * provider.
 */
package lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LocalLifecycleOwnerHolder {
    /**
     * The fallback's error runs only when the local is read without a provided value.
     */
    val lifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = findLifecycleOwner()
        ?: staticCompositionLocalOf<LifecycleOwner> { error("LocalLifecycleOwner is not provided") }

    @Suppress("UNCHECKED_CAST")
    private fun findLifecycleOwner(): ProvidableCompositionLocal<LifecycleOwner>? {
        // runCatching turns a missing class or method, or a failing invoke, into null.
        return runCatching {
            val method = LifecycleOwner::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                .getMethod("getLocalLifecycleOwner")

            // The compose-ui local is only taken while its getter is not deprecated
            if (method.annotations.none { it is Deprecated }) {
                // The safe cast gives null instead of throwing when the getter returns something
                // else.
                method.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
            } else {
                null
            }
        }.getOrNull()
    }
}
