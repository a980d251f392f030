/*
 * Holds one shared companion instance and BoundsProvider's simple class name, both created once
 * when the class loads.
 */
package app.bounds;

public final class BoundsProviderCompanion {
    public static final BoundsProviderCompanion instance = new BoundsProviderCompanion();
    public static final String simpleName = BoundsProvider.class.getSimpleName();
}
