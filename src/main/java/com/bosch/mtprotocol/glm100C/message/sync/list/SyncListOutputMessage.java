/*
 * Holds the inclusive index range of a sync list request as two public int fields, both starting
 * at 0, which SyncListFrameFactory checks and then writes as two bytes.
 */
package com.bosch.mtprotocol.glm100C.message.sync.list;

import com.bosch.mtprotocol.MtMessage;

/**
 * The output message for the sync list command.
 */
public class SyncListOutputMessage implements MtMessage {
    /**
     * Nothing is checked here; values outside 0..255 or a reversed range are rejected only when
     * the frame is built.
     */
    public int indexFrom = 0;
    public int indexTo = 0;

    /**
     * Get index from.
     *
     * @return index from.
     */
    public int getIndexFrom() {
        return indexFrom;
    }

    /**
     * Get index to.
     *
     * @return index to.
     */
    public int getIndexTo() {
        return indexTo;
    }

    /**
     * Set index from.
     *
     * @param indexFrom index from.
     */
    public void setIndexFrom(int indexFrom) {
        this.indexFrom = indexFrom;
    }

    /**
     * Set index to.
     *
     * @param indexTo index to.
     */
    public void setIndexTo(int indexTo) {
        this.indexTo = indexTo;
    }
}
