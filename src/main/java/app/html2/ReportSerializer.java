/*
 * Returns HtmlLinkDataSerializer.instance as this type's TypeSerializer.
 */
package app.html2;

import app.serial.TypeSerializer;

public final class ReportSerializer {
    public final TypeSerializer serializer() {
        return HtmlLinkDataSerializer.instance;
    }
}
