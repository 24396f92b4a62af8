/*
 * Builds a TraceDataInputMessage from an incoming MtBaseFrame by keeping the frame's whole payload
 * as raw bytes, with no field parsing. createTraceDataInputMessage is public, so a caller already
 * holding an MtBaseFrame can skip the type check.
 */
package com.bosch.mtprotocol.general.message.trace_data;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.MtMessageFactory;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;

public class TraceDataMessageFactory implements MtMessageFactory {
    @Override
    public MtMessage createMessage(MtFrame frame) {
        if (!(frame instanceof MtBaseFrame)) {
            throw new IllegalArgumentException("Can't create TraceDataInputMessage from " + frame);
        }
        MtBaseFrame mtBaseFrame = (MtBaseFrame) frame;

        return createTraceDataInputMessage(mtBaseFrame);
    }

    public TraceDataInputMessage createTraceDataInputMessage(MtBaseFrame mtBaseFrame) {
        TraceDataInputMessage traceDataInputMessage = new TraceDataInputMessage();

        // Unlike the other message factories here, there is no reset() and no pop; the payload
        // array is stored exactly as getPayloadData returns it.
        byte[] payloadData = mtBaseFrame.getPayloadData();
        traceDataInputMessage.setRawData(payloadData);

        return traceDataInputMessage;
    }
}
