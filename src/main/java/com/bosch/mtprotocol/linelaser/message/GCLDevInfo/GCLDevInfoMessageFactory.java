/*
 * Parses a device info reply frame after calling reset() on it. It reads a sub-command byte and
 * then a zero-terminated string of at most 16 bytes. The string is decoded as ISO-8859-1 and
 * stored as the message's payload.
 */
package com.bosch.mtprotocol.linelaser.message.GCLDevInfo;

import com.bosch.mtprotocol.MtFrame;
import com.bosch.mtprotocol.MtMessage;
import com.bosch.mtprotocol.MtMessageFactory;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;

import java.io.UnsupportedEncodingException;

/**
 * Message factory for {@link GCLDevInfoInputMessage}
 */
public class GCLDevInfoMessageFactory implements MtMessageFactory {

    @Override
    public MtMessage createMessage(MtFrame frame) {
        if (!(frame instanceof MtBaseFrame)) {
            throw new IllegalArgumentException("Can't create GCLDevInfoMessageFactory from " + frame);
        }

        MtBaseFrame baseFrame = (MtBaseFrame) frame;
        baseFrame.reset();

        GCLDevInfoInputMessage gCLDevInfoInputMessage = new GCLDevInfoInputMessage();
        // The byte is passed on as is, without CastUtil.uByteToInt, so a byte of 0x80 or above is
        // negative when widened to int.
        gCLDevInfoInputMessage.setSubCommand(baseFrame.popUint8FromPayloadData());

        byte[] value = new byte[16];

        // Read the zero-terminated payload string
        int n = 0;
        boolean searching = true;
        // Stops at the first zero byte or after 16 bytes, and n counts the bytes before the
        // terminator; for example 'A','B',0 gives n=2. If none of the 16 bytes is zero, n is 16
        // and no terminator is read.
        while(searching && n < value.length) {
            value [n] = baseFrame.popUint8FromPayloadData();
            if(value [n] == 0x00) {
                searching = false;
            } else {
                n++;
            }
        }
        // Copying only n bytes keeps the terminator and the unused end of the buffer out of the
        // string.
        byte [] value2 = new byte[n];
        System.arraycopy(value, 0, value2, 0, n);

        try {
            // ISO-8859-1 maps each byte to exactly one char, so the payload has n characters.
            gCLDevInfoInputMessage.setPayload(new String(value2, "ISO-8859-1"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return gCLDevInfoInputMessage;
    }

}
