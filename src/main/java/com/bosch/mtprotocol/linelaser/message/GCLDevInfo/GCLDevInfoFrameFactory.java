/*
 * Builds the frame for a GCLDevInfoOutputMessage. Its only data is the message's sub command,
 * packed into one 8-bit field and pushed as a single byte, and any other message type throws
 * IllegalArgumentException.
 */
package com.bosch.mtprotocol.linelaser.message.GCLDevInfo;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtFrameFactory;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.glm100C.MtFrameConstants;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;
import com.bosch.mtprotocol.type.field.BitField;
import com.bosch.mtprotocol.type.field.Field;

import bitfield.ByteBitField;

/**
 * Frame factory for {@link GCLDevInfoOutputMessage}
 */
public class GCLDevInfoFrameFactory implements MtFrameFactory, MtFrameConstants {

    @Override
    public MtFrame createFrame(MtMessage message) {
        if (!(message instanceof GCLDevInfoOutputMessage)) {
            throw new IllegalArgumentException("Can't create MtFrame from " + message);
        } else {
            GCLDevInfoOutputMessage gCLDevInfoOutputMessage = (GCLDevInfoOutputMessage) message;
            MtBaseFrame baseFrame;
            baseFrame = new MtBaseFrame((byte) 70, 255, 192);

            BitField bitFieldUint8 = new ByteBitField();
            // One 8-bit field covers the whole byte, so the sub command fills the entire data byte
            // with no reserved bits.
            Field field = new Field(bitFieldUint8, 8);

            field.setValue(gCLDevInfoOutputMessage.getSubCommand());

            baseFrame.pushUint8ToData(bitFieldUint8.getByte());

            return baseFrame;
        }
    }

}
