/*
 * Builds the frame for a ClearCalibrationEventsMessage. The message's clear-events value goes into
 * a 1-bit field of a single data byte, and the other 7 bits are declared as a second field. That
 * byte is pushed as the frame's only data, and any other message type throws
 * IllegalArgumentException.
 */
package com.bosch.mtprotocol.linelaser.message.ClearCalibrationEvents;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtFrameFactory;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.glm100C.MtFrameConstants;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;
import com.bosch.mtprotocol.type.field.BitField;
import com.bosch.mtprotocol.type.field.Field;

import bitfield.ByteBitField;

/**
 * Frame factory for {@link ClearCalibrationEventsMessage}
 */
public class ClearCalibrationEventsFrameFactory implements MtFrameFactory, MtFrameConstants {

    @Override
    public MtFrame createFrame(MtMessage message) {
        if (!(message instanceof ClearCalibrationEventsMessage)) {
            throw new IllegalArgumentException("Can't create MtFrame from " + message);
        } else {
            ClearCalibrationEventsMessage clearCalibrationEventsMessage = (ClearCalibrationEventsMessage) message;
            MtBaseFrame baseFrame;
            baseFrame = new MtBaseFrame((byte) 78, 255, 192);

            BitField bitFieldUint8 = new ByteBitField();
            // The 1-bit field is created before the 7-bit one, making it the first field defined
            // on the byte.
            Field field = new Field(bitFieldUint8, 1);
            // Remaining 7 bits of the byte are reserved
            new Field(bitFieldUint8, 7);

            // Only the 1-bit field gets a value; nothing here writes to the 7 reserved bits.
            field.setValue(clearCalibrationEventsMessage.getClearEvents());

            baseFrame.pushUint8ToData(bitFieldUint8.getByte());

            return baseFrame;
        }
    }

}
