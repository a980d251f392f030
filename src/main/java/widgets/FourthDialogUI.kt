package widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mainscreen.DialogComponent
import mainscreen.DialogUI

@Composable
fun FourthDialogUI(component: DialogComponent, modifier: Modifier?) {
    DialogUI("Fourth dialog", "Close", component.onClose, modifier)
}
