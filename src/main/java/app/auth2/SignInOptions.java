/*
 * Holds the options for the Google sign-in Api: an optional account name and whether to include an
 * ID token. A SignInOptions is built from an OptionsBuilder, and DEFAULT is one built with the ID
 * token turned off. Two instances compare equal when both fields match.
 */
package app.auth2;

import app.api.OptionsBuilder;
import app.auth.client.ApiOptions;
import app.objects.Equality;

import java.util.Arrays;

public final class SignInOptions implements ApiOptions {

    public static final SignInOptions DEFAULT;
    public final String accountName;
    public final boolean includeIdToken;

    static {
        OptionsBuilder optionsBuilder = new OptionsBuilder(10, false);
        optionsBuilder.includeIdToken = Boolean.FALSE;
        DEFAULT = new SignInOptions(optionsBuilder);
    }

    public SignInOptions(OptionsBuilder optionsBuilder) {
        // Unboxing throws a NullPointerException if the builder's includeIdToken was left null, so
        // every builder passed in must set it, as the static block does.
        this.includeIdToken = ((Boolean) optionsBuilder.includeIdToken).booleanValue();
        this.accountName = (String) optionsBuilder.accountName;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (!(o instanceof SignInOptions)) {
                return false;
            }
            SignInOptions signInOptions = (SignInOptions) o;
            return Equality.equal((Object) null, (Object) null) && this.includeIdToken == signInOptions.includeIdToken && Equality.equal(this.accountName, signInOptions.accountName);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, in the same slots, so equal options give
        // equal hashes; Arrays.hashCode accepts a null accountName.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.includeIdToken), this.accountName});
    }
}
