/*
 * Immutable pair of booleans that Snapshot carries as its details.
 */
package geometry.model;

public class FlagPair {
    public final boolean leftFlag;
    public final boolean rightFlag;

    public FlagPair(boolean leftFlag, boolean rightFlag) {
        this.leftFlag = leftFlag;
        this.rightFlag = rightFlag;
    }
}
