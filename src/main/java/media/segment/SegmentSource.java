/*
 * Contract for a source with a duration in microseconds that gets or creates segments through a
 * QueryDriver.
 */
package media.segment;

import app.database.QueryDriver;

public interface SegmentSource {
    public long getDurationUs();

    public QueryResult getSegment(QueryDriver driver);

    public QueryResult createSegment(QueryDriver driver, long timeUs, long timeInUs, Segment... segments);

}
