package views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mainscreen.DialogComponent
import mainscreen.DialogUI

@Composable
fun FirstDialogUI(component: DialogComponent, modifier: Modifier?) {
    DialogUI("First dialog", "Close", component.onClose, modifier)
}
