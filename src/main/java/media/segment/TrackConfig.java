package media.segment;

/** A track's settings; its one instance is DEFAULT, which TrackDefaults names. */
public final class TrackConfig {
    public static final TrackConfig DEFAULT = new TrackConfig();
}
