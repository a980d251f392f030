/*
 * Abstract serializable base whose Companion is a shared ResultCompanion.
 */
package app.html2;

import app.serial.SerializableType;

@SerializableType
public abstract class WrapperBase<T> {
    public static final ResultCompanion Companion = new ResultCompanion();
}
