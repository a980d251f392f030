/*
 * Single-method contract; CoroutineHolder calls clear() on its held jobs.
 */
package app.html2;

public interface Clearable {
    void clear();
}
