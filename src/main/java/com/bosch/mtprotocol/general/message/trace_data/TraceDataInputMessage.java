/*
 * Carries trace data received from the device as the frame's raw payload bytes, with a toString
 * that prints their length and a lowercase hex dump.
 */
package com.bosch.mtprotocol.general.message.trace_data;

import com.bosch.mtprotocol.MtMessage;

public class TraceDataInputMessage implements MtMessage {
    public byte[] rawData;

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Raw Data Length = ");
        // rawData has no default array, so toString throws NullPointerException until setRawData
        // is called; each byte prints as two hex digits, with -1 shown as ff.
        sb.append(rawData.length);
        sb.append(" Raw Data: ");

        StringBuilder rawHexData = new StringBuilder(rawData.length * 2);
        for (byte b : rawData) {
            rawHexData.append(String.format("%02x", b));
        }
        sb.append(rawHexData.toString());

        return sb.toString();
    }
}
