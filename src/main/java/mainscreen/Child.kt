package mainscreen

import auth.AuthDialogComponent

/**
 * The children MainActivity draws: the main screen in the root stack, the dialogs in the dialog
 * stack.
 */
sealed class Child {
    class Main(val component: MainComponent) : Child()
    class FirstDialog(val component: DialogComponent) : Child()
    class SecondDialog(val component: DialogComponent) : Child()
    class ThirdDialog(val component: DialogComponent) : Child()
    class FourthDialog(val component: DialogComponent) : Child()
    class Auth(val component: AuthDialogComponent) : Child()
}
