package account

/** A sign-in asked of the settings (app/event/SettingsResetCoroutine): the [network] to sign in through. */
class AccountRequest(val network: String)
