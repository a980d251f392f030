/*
 * Returns the shared OptionsSerializer instance as a TypeSerializer.
 */
package app.serial;

import app.serializer.TypeSerializer;

public final class OptionsCompanion {
    public final TypeSerializer serializer() {
        return OptionsSerializer.INSTANCE;
    }
}
