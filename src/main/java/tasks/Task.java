/*
 * Abstract base for runnable work, adding nothing beyond Runnable's run.
 */
package tasks;

public abstract class Task implements Runnable {
}
