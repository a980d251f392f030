/*
 * Returns ErrSerializer.instance as this type's TypeSerializer.
 */
package app.html2;

import app.serial.TypeSerializer;

public final class UserSerializer {
    public final TypeSerializer serializer() {
        return ErrSerializer.instance;
    }
}
