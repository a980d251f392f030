/*
 * Throwable with a null message that carries a resource string description and a cause.
 */
package app.html2;

import ui.text.ResourceStringDesc;

public final class ErrorWrapper extends Throwable {
    public final ResourceStringDesc error;

    public ErrorWrapper(ResourceStringDesc message, Throwable th) {
        super(null, th);
        this.error = message;
    }
}
