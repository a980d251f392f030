/*
 * Returns CookieWrapperSerializer.instance as this type's TypeSerializer.
 */
package app.html2;

import app.serial.TypeSerializer;

public final class StateSerializer {
    public final TypeSerializer serializer() {
        return CookieWrapperSerializer.instance;
    }
}
