/*
 * Reads a sync list reply frame after calling reset() on it. It pops two unsigned index bytes,
 * then builds one sync entry for each index in the inclusive range. A SyncMessageFactory parses
 * each entry from the same frame, so the entries are taken from the payload one after another.
 */
package com.bosch.mtprotocol.glm100C.message.sync.list;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.MtMessageFactory;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;
import com.bosch.mtprotocol.glm100C.message.sync.SyncInputMessage;
import com.bosch.mtprotocol.glm100C.message.sync.SyncMessageFactory;
import com.bosch.mtprotocol.util.CastUtil;

/**
 * Message factory for {@link SyncListInputMessage}
 */
public class SyncListMessageFactory implements MtMessageFactory {

    @Override
    public MtMessage createMessage(MtFrame frame) {
        if (!(frame instanceof MtBaseFrame)) {
            throw new IllegalArgumentException("Can't create SyncListInputMessage from " + frame);
        }

        MtBaseFrame baseFrame = (MtBaseFrame) frame;
        baseFrame.reset();

        SyncListInputMessage syncListInputMessage = new SyncListInputMessage();
        // uByteToInt keeps the index unsigned, so a byte holding 200 gives 200 rather than a
        // negative number.
        syncListInputMessage.setIndexFrom(CastUtil.uByteToInt(baseFrame.popUint8FromPayloadData()));
        syncListInputMessage.setIndexTo(CastUtil.uByteToInt(baseFrame.popUint8FromPayloadData()));

        // The range is inclusive: from=2,to=4 reads three entries. If from is greater than to, no
        // entries are read and the list stays empty.
        for (int i = syncListInputMessage.getIndexFrom(); i <= syncListInputMessage.getIndexTo(); i++) {
            SyncMessageFactory syncMessageFactory = new SyncMessageFactory();
            SyncInputMessage syncInputMessage = syncMessageFactory.createSyncInputMessage(baseFrame);
            syncListInputMessage.getSyncContainers().add(syncInputMessage);
        }

        return syncListInputMessage;
    }

}
