/*
 * Turns an RTCTimestampMessage into an outgoing MtBaseFrame whose data holds the timestamp as one
 * unsigned 32-bit field, which RTCTimestampMessageFactory reads back with
 * popUint32FromPayloadData.
 */
package com.bosch.mtprotocol.general.message.rtc;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtFrameFactory;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.glm100C.MtFrameConstants;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;

public class RTCTimestampFrameFactory implements MtFrameFactory, MtFrameConstants {
    @Override
    public MtFrame createFrame(MtMessage message) {
        // instanceof is false for null, so a null message also ends in IllegalArgumentException,
        // with "null" in its text.
        if (!(message instanceof RTCTimestampMessage)) {
            throw new IllegalArgumentException("Can't create MtFrame from " + message);
        }
        RTCTimestampMessage rtcTimestampMessage = (RTCTimestampMessage) message;

        // frame type 16, receiver 255, version 192
        MtBaseFrame frame = new MtBaseFrame((byte) 16,
                255,
                192);

        frame.pushUint32ToData(rtcTimestampMessage.getRtcTimestamp());

        return frame;
    }
}
