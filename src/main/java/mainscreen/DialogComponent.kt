package mainscreen

import com.arkivanov.decompose.ComponentContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A dialog over the main screen; its host sets [onClose].
 */
class DialogComponent(componentContext: ComponentContext) : ComponentContext by componentContext {
    var onClose: () -> Unit = {}
}

/**
 * The dialog stack's configurations; [None], the first, shows nothing.
 */
@Serializable
sealed class DialogConfiguration {
    @Serializable @SerialName("None") data object None : DialogConfiguration()
    @Serializable @SerialName("First") data object First : DialogConfiguration()
    @Serializable @SerialName("Second") data object Second : DialogConfiguration()
    @Serializable @SerialName("Third") data object Third : DialogConfiguration()
    @Serializable @SerialName("Fourth") data object Fourth : DialogConfiguration()
    @Serializable @SerialName("Auth") data object Auth : DialogConfiguration()
}
