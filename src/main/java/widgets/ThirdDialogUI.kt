package widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mainscreen.DialogComponent
import mainscreen.DialogUI

@Composable
fun ThirdDialogUI(component: DialogComponent, modifier: Modifier?) {
    DialogUI("Third dialog", "Close", component.onClose, modifier)
}
