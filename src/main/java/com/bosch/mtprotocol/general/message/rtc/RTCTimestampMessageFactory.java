/*
 * Parses an incoming MtBaseFrame into an RTCTimestampMessage by reading one unsigned 32-bit value
 * from its payload, the reverse of RTCTimestampFrameFactory.
 */
package com.bosch.mtprotocol.general.message.rtc;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.MtMessageFactory;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;

public class RTCTimestampMessageFactory implements MtMessageFactory {
    @Override
    public MtMessage createMessage(MtFrame frame) {
        if (!(frame instanceof MtBaseFrame)) {
            throw new IllegalArgumentException("Can't create RTCTimestampMessage from " + frame);
        }
        MtBaseFrame mtBaseFrame = (MtBaseFrame) frame;
        // reset() comes before the first pop, as in TraceDataInfoMessageFactory, so the read does
        // not start wherever earlier pops on this frame stopped.
        mtBaseFrame.reset();

        RTCTimestampMessage rtcTimestampMessage = new RTCTimestampMessage();
        rtcTimestampMessage.setRtcTimestamp(mtBaseFrame.popUint32FromPayloadData());

        return rtcTimestampMessage;
    }
}
