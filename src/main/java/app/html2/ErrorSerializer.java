/*
 * Returns CookieStorageStateSerializer.INSTANCE as this type's TypeSerializer.
 */
package app.html2;

import app.serial.TypeSerializer;

public final class ErrorSerializer {
    public final TypeSerializer serializer() {
        return CookieStorageStateSerializer.INSTANCE;
    }
}
