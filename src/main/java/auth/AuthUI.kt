package auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mainscreen.DialogComponent
import mainscreen.DialogUI

/**
 * The sign-in dialog; [onAuthFinish] runs when it is done.
 */
@Composable
fun AuthUI(component: DialogComponent, modifier: Modifier?, onAuthFinish: () -> Unit) {
    DialogUI("Sign in", "Done", onAuthFinish, modifier)
}
