/*
 * Exposes one shared Api descriptor for Google sign-in, built with a client builder.
 */
package app.auth2;

import app.api.Api;
import app.appset.AppHelpers;
import app.auth.client.ClientBuilder;

public abstract class GoogleAuthApi {
    public static final Api GOOGLE_SIGN_IN_API = new Api("Auth.GOOGLE_SIGN_IN_API", new AppHelpers(5), new ClientBuilder());
}
