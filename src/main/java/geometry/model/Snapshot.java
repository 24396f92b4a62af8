/*
 * Immutable record of an event that holds a timestamp, a kind, a mode, a flag pair and an index
 * range. It exposes the mode and the details through SnapshotSource. No check ties startIndex to
 * endIndex.
 */
package geometry.model;

public class Snapshot implements SnapshotSource {
    public final long timestamp;
    public final SnapshotKind kind;
    public final SnapshotMode mode;
    public final FlagPair details;
    public final int startIndex;
    public final int endIndex;

    public Snapshot(long timestamp, SnapshotKind kind, SnapshotMode mode, FlagPair details, int startIndex, int endIndex) {
        this.timestamp = timestamp;
        this.kind = kind;
        this.mode = mode;
        this.details = details;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public SnapshotMode getMode() {
        return mode;
    }

    @Override
    public FlagPair getDetails() {
        return details;
    }

    public SnapshotKind getKind() {
        return kind;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The comparison is strict, so a snapshot taken exactly at the given time is not before it.
     */
    public boolean isBefore(long time) {
        return timestamp < time;
    }
}
