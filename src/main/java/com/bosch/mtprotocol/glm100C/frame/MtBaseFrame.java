package com.bosch.mtprotocol.glm100C.frame;

import com.bosch.mtprotocol.MtFrame;

/**
 * A frame of the GLM protocol: a command, a frame mode and one payload buffer. The push methods
 * append to the payload, the pop methods read it from a cursor that {@link #reset()} puts back at
 * its start, so a frame that was built reads back. Multi-byte values are little-endian.
 */
public class MtBaseFrame implements MtFrame {
    private final byte command;
    private final int frameMode;
    private final byte[] payload;
    private int length;
    private int readIndex;

    public MtBaseFrame(byte command, int maxPayloadSize, int frameMode) {
        this.command = command;
        this.frameMode = frameMode;
        this.payload = new byte[maxPayloadSize];
    }

    public byte getCommand() {
        return command;
    }

    public void pushUint8ToData(byte value) {
        if (length >= payload.length) {
            throw new IndexOutOfBoundsException("Payload full: " + payload.length + " bytes");
        }
        payload[length++] = value;
    }

    public void pushUint16ToData(short value) {
        pushUint8ToData((byte) value);
        pushUint8ToData((byte) (value >> 8));
    }

    public void pushUint32ToData(int value) {
        pushUint16ToData((short) value);
        pushUint16ToData((short) (value >> 16));
    }

    public byte popUint8FromPayloadData() {
        if (readIndex >= length) {
            throw new IndexOutOfBoundsException("No payload left after " + length + " bytes");
        }
        return payload[readIndex++];
    }

    /**
     * @return the next two bytes as an unsigned value, 0 to 65535.
     */
    public int popUint16FromPayloadData() {
        int low = popUint8FromPayloadData() & 0xFF;
        return low | (popUint8FromPayloadData() & 0xFF) << 8;
    }

    /**
     * @return the next four bytes; values of 2^31 and above come out negative.
     */
    public int popUint32FromPayloadData() {
        int low = popUint16FromPayloadData();
        return low | popUint16FromPayloadData() << 16;
    }

    /**
     * Puts the read cursor back at the start of the payload.
     */
    public void reset() {
        readIndex = 0;
    }

    /**
     * @return a copy of the payload bytes pushed so far.
     */
    public byte[] getPayloadData() {
        byte[] data = new byte[length];
        System.arraycopy(payload, 0, data, 0, length);
        return data;
    }

    @Override
    public String toString() {
        return "MtBaseFrame [command=" + (command & 0xFF) + ", mode=" + frameMode + ", length=" + length + "]";
    }
}
