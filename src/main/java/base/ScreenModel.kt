package base

import app.html2.BaseComponent

/** A screen component with its scope, ended by [onDestroy]. */
abstract class ScreenModel : BaseComponent() {
    open fun onDestroy() = clear()
}
