package app.auth

import app.html2.DateFormatter

/*
 * The sign-in config objects that the DI providers build (DependencyFactory ids 7 and 8) and bind
 * (ModuleProvider ids 1, 2 and its last branch). No code in the repo reads them: sign-in runs
 * through auth.session.AuthManager and the networks' stand-ins, so each holds what it is built with.
 */

/** The sign-in settings, with the clock that dates a session. */
class AuthConfig(val timeSource: DateFormatter)

/** The clock of a sign-in session. */
class SessionTimer(val timeSource: DateFormatter)

/** A network's sign-in, as ModuleProvider id 1 binds it. */
class AuthService

/** A restorable sign-in session, as ModuleProvider id 2 binds it. */
class Outcome
