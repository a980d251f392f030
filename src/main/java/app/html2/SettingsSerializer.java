/*
 * Returns HtmlStringSerializer.instance as this type's TypeSerializer.
 */
package app.html2;

import app.serial.TypeSerializer;

public final class SettingsSerializer {
    public final TypeSerializer serializer() {
        return HtmlStringSerializer.instance;
    }
}
