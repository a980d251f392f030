/*
 * Exposes TrackConfig.DEFAULT as a constant every implementing type inherits.
 */
package media.segment;

public interface TrackDefaults {
    public static final TrackConfig DEFAULT = TrackConfig.DEFAULT;
}
