/*
 * Turns a SyncListOutputMessage into a frame whose data is two unsigned bytes: the first and the
 * last index of the requested range. Any other message type, a negative index, an upper index
 * above 255 or a reversed range is rejected with IllegalArgumentException, so no frame is
 * returned.
 */
package com.bosch.mtprotocol.glm100C.message.sync.list;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtFrameFactory;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.glm100C.MtFrameConstants;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;

/**
 * Frame factory for {@link SyncListOutputMessage}
 */
public class SyncListFrameFactory implements MtFrameFactory, MtFrameConstants {
    @Override
    public MtFrame createFrame(MtMessage message) {
        if (!(message instanceof SyncListOutputMessage)) {
            throw new IllegalArgumentException("Can't create MtFrame from " + message);
        } else {
            SyncListOutputMessage syncListOutputMessage = (SyncListOutputMessage) message;
            MtBaseFrame baseFrame;
            baseFrame = new MtBaseFrame((byte) 81, 255, 192);

            // indexTo may not exceed 255 and indexFrom may not exceed indexTo, so indexFrom is
            // held to 0..255 as well; for example from=3,to=7 passes, while from=7,to=3 throws.
            if (syncListOutputMessage.getIndexTo() >= 0 && syncListOutputMessage.getIndexTo() <= 255
                    && syncListOutputMessage.getIndexFrom() >= 0 && syncListOutputMessage.getIndexTo() >= syncListOutputMessage.getIndexFrom()) {

                // Both values are known to be in 0..255, so the byte cast keeps them whole as
                // unsigned bytes; for example 200 is stored as the byte -56, which reads back as
                // 200 when unsigned.
                baseFrame.pushUint8ToData((byte) syncListOutputMessage.getIndexFrom());
                baseFrame.pushUint8ToData((byte) syncListOutputMessage.getIndexTo());

            } else {
                throw new IllegalArgumentException("Can't create MtFrame from " + message);
            }

            return baseFrame;
        }
    }
}
