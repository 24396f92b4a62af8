/*
 * Builds the outgoing trace data request frame from a TraceDataOutputMessage, writing the
 * requested offset and then the requested size as two unsigned 16-bit fields.
 */
package com.bosch.mtprotocol.general.message.trace_data;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtFrameFactory;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.glm100C.MtFrameConstants;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;

public class TraceDataFrameFactory implements MtFrameFactory, MtFrameConstants {
    @Override
    public MtFrame createFrame(MtMessage message) {
        if (!(message instanceof TraceDataOutputMessage)) {
            throw new IllegalArgumentException("Can't create MtFrame from " + message);
        }
        TraceDataOutputMessage traceDataOutputMessage = (TraceDataOutputMessage) message;

        // frame type 46, receiver 255, version 192
        MtBaseFrame frame = new MtBaseFrame((byte) 46,
                255,
                192);

        // Each int is cast to short, so only its low 16 bits are sent: an offset of 70000
        // (0x11170) goes out as 4464 (0x1170). Offset must come before size.
        frame.pushUint16ToData((short)traceDataOutputMessage.getOffsetRequestedTraceData());
        frame.pushUint16ToData((short)traceDataOutputMessage.getSizeRequestedTraceData());

        return frame;
    }
}
