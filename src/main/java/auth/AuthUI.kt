/*
 * Draws the sign-in dialog from AuthDialogComponent's state and sends clicks back to it. A
 * successful sign-in closes through the component's onClose, and the Close button calls
 * onAuthFinish directly, so both end in the same callback. Sign-ins launched from the buttons run
 * in the session manager's scope, so closing the dialog does not stop one already running.
 */
package auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Maps each network key to its button label. A key missing from this map is shown as the raw key.
 */
private val networkNames = mapOf("google" to "Google", "vk" to "VK", "sber" to "Sber", "yandex" to "Yandex", "telegram" to "Telegram")

/**
 * The sign-in dialog (the plainest view: the decompiled sign-in panel, app/auth/compose/AuthPanel,
 * is a library's animated pane): a button per network, the last error, and a close button.
 * [onAuthFinish] runs when it is done.
 */
@Composable
fun AuthUI(component: AuthDialogComponent, modifier: Modifier?, onAuthFinish: () -> Unit) {
    // This is reassigned on every recomposition, so the component always closes through the latest
    // onAuthFinish.
    component.onClose = onAuthFinish
    val error by component.error.collectAsState()
    val inProgress by component.inProgress.collectAsState()
    // A null modifier falls back to a plain Modifier. Filling the size and then wrapping the
    // content centres the panel.
    Surface((modifier ?: Modifier).fillMaxSize().wrapContentSize(), elevation = 8.dp) {
        Column(Modifier.width(280.dp).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Sign in", style = MaterialTheme.typography.h6)
            component.networks.forEach { network ->
                Button(onClick = { component.onNetworkClicked(network) }, Modifier.fillMaxWidth(), enabled = !inProgress) {
                    Text(networkNames[network] ?: network)
                }
            }
            // While the error is null, no error text is drawn.
            error?.let { Text(it, color = MaterialTheme.colors.error) }
            TextButton(onClick = onAuthFinish, Modifier.fillMaxWidth()) { Text("Close") }
        }
    }
}
