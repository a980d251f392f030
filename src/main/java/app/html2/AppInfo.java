package app.html2;

import app.format.StringBuilders;

import app.strings.CacheIntervalTicker;

import app.support.CacheCallback;

/**
 * Value type compared field by field. All three fields must be non-null, because equals and
 * hashCode call methods on them.
 */
public final class AppInfo {
    public final String email;
    public final String osName;
    public final String privacyPolicyUrl;

    public AppInfo(String osName, String email, String privacyPolicyUrl) {
        this.osName = osName;
        this.email = email;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AppInfo) {
            AppInfo other = (AppInfo) obj;
            String osName = other.osName;
            if (this.osName.equals(osName) && this.email.equals(other.email) && this.privacyPolicyUrl.equals(other.privacyPolicyUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes osName and then email with factor 31 and adds the hash of privacyPolicyUrl. It
        // uses the same fields as equals.
        return this.privacyPolicyUrl.hashCode() + CacheCallback.mix(CacheCallback.mix(46671709, 31, this.osName), 31, this.email);
    }

    @Override
    public final String toString() {
        // The version shown is fixed text, not a field, and it plays no part in equals.
        return CacheIntervalTicker.appendSuffix(StringBuilders.buildStrings5("AppInfo(version=1.17, osName=", this.osName, ", email=", this.email, ", privacyPolicyUrl="), this.privacyPolicyUrl, ")");
    }
}
