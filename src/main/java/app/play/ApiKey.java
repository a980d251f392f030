/*
 * Value key built from a ServiceApi, a ClientOptions and an account name. equals compares those
 * three with Equality.areEqual, and hashCode returns a hash computed once from the same three in
 * the constructor.
 */
package app.play;

import client.ClientOptions;

import common.Equality;

import service.ServiceApi;

import java.util.Arrays;

public final class ApiKey {
    public final ServiceApi api;
    public final ClientOptions apiKey;
    public final String accountName;
    public final int hash;

    public ApiKey(ServiceApi api, ClientOptions apiKey, String accountName) {
        this.api = api;
        this.apiKey = apiKey;
        this.accountName = accountName;
        // The cached hash stays consistent with equals only while the three referenced objects
        // keep their own hashes unchanged.
        this.hash = Arrays.hashCode(new Object[]{api, apiKey, accountName});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) obj;
        return Equality.areEqual(this.api, other.api) && Equality.areEqual(this.apiKey, other.apiKey) && Equality.areEqual(this.accountName, other.accountName);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
