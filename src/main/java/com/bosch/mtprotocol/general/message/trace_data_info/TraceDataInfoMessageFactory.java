/*
 * Decodes an incoming MtBaseFrame into a TraceDataInfoMessage by popping fields from its payload
 * in a fixed order: three unsigned bytes for the version, two 16-bit values for payload size and
 * erase cycles, then a 32-bit CRC.
 */
package com.bosch.mtprotocol.general.message.trace_data_info;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.MtMessageFactory;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;
import com.bosch.mtprotocol.util.CastUtil;

public class TraceDataInfoMessageFactory implements MtMessageFactory {
    @Override
    public MtMessage createMessage(MtFrame frame) {
        if (!(frame instanceof MtBaseFrame)) {
            throw new IllegalArgumentException("Can't create TraceDataInfoMessage from " + frame);
        }
        MtBaseFrame mtBaseFrame = (MtBaseFrame) frame;
        mtBaseFrame.reset();

        TraceDataInfoMessage traceDataInfoMessage = new TraceDataInfoMessage();

        // Pop order must match the payload layout, since each pop takes the next field; swapping
        // two lines would misread every later field. The fields use 3 + 4 + 4 = 11 bytes in all.
        traceDataInfoMessage.setTraceDataVersionMain(CastUtil.uByteToInt(mtBaseFrame.popUint8FromPayloadData()));
        traceDataInfoMessage.setTraceDataVersionSub(CastUtil.uByteToInt(mtBaseFrame.popUint8FromPayloadData()));
        traceDataInfoMessage.setTraceDataVersionBug(CastUtil.uByteToInt(mtBaseFrame.popUint8FromPayloadData()));
        traceDataInfoMessage.setPayloadSize(mtBaseFrame.popUint16FromPayloadData());
        traceDataInfoMessage.setNrOfEraseCycles(mtBaseFrame.popUint16FromPayloadData());
        traceDataInfoMessage.setPayloadCrc32(mtBaseFrame.popUint32FromPayloadData());

        return traceDataInfoMessage;
    }
}
