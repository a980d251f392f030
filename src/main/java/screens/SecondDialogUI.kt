/*
 * Shows the shared dialog titled Second dialog, whose Close button calls the component's onClose.
 */
package screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mainscreen.DialogComponent
import mainscreen.DialogUI

@Composable
fun SecondDialogUI(component: DialogComponent, modifier: Modifier?) {
    DialogUI("Second dialog", "Close", component.onClose, modifier)
}
