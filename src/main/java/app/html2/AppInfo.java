/*
 * Value holder for an OS name, a contact email and a privacy-policy URL, with equality and hashing
 * over all three strings.
 */
package app.html2;

public final class AppInfo {
    public final String email;
    public final String osName;
    public final String privacyPolicyUrl;

    /**
     * The parameter order is osName, email, URL, which differs from the order in which the fields
     * are declared.
     */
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
            // All three fields must be non-null; a null field on this instance throws
            // NullPointerException.
            if (this.osName.equals(osName) && this.email.equals(other.email) && this.privacyPolicyUrl.equals(other.privacyPolicyUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed constant to the field hashes chained with 31: (c + h(osName)) * 31 +
        // h(email), then times 31, plus h(url).
        return this.privacyPolicyUrl.hashCode() + (((46671709 + this.osName.hashCode()) * 31) + this.email.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "AppInfo(version=1.17, osName=" + this.osName + ", email=" + this.email + ", privacyPolicyUrl=" + this.privacyPolicyUrl + ")";
    }
}
