package com.bosch.mtprotocol.glm100C.message.sync.list;

import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.glm100C.message.sync.SyncInputMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's answer to a sync list request: the inclusive index range and one record per index.
 */
public class SyncListInputMessage implements MtMessage {
    public int indexFrom;
    public int indexTo;
    public final List<SyncInputMessage> syncContainers = new ArrayList<>();

    public int getIndexFrom() {
        return indexFrom;
    }

    public void setIndexFrom(int indexFrom) {
        this.indexFrom = indexFrom;
    }

    public int getIndexTo() {
        return indexTo;
    }

    public void setIndexTo(int indexTo) {
        this.indexTo = indexTo;
    }

    public List<SyncInputMessage> getSyncContainers() {
        return syncContainers;
    }
}
