package com.bosch.mtprotocol.glm100C.message.sync;

import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;
import com.bosch.mtprotocol.util.CastUtil;

/**
 * Reads one measurement record from the frame's read cursor, without a reset, so records of a list
 * are read one after another. A record is 6 bytes: uint8 mode, uint8 unit, uint32 result (the bits
 * of a float).
 */
public class SyncMessageFactory {

    public SyncInputMessage createSyncInputMessage(MtBaseFrame frame) {
        SyncInputMessage message = new SyncInputMessage();
        message.setMode(CastUtil.uByteToInt(frame.popUint8FromPayloadData()));
        message.setUnit(CastUtil.uByteToInt(frame.popUint8FromPayloadData()));
        message.setResult(Float.intBitsToFloat(frame.popUint32FromPayloadData()));
        return message;
    }
}
