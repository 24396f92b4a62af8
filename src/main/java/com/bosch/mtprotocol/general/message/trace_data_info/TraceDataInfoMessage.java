/*
 * Holds the trace data info reported by the device: a three-part version, the payload size, an
 * erase cycle count and a CRC-32 of the whole payload. TraceDataInfoMessageFactory fills every
 * field from one frame, and toString joins them into a single line for logging.
 */
package com.bosch.mtprotocol.general.message.trace_data_info;

import com.bosch.mtprotocol.MtMessage;

public class TraceDataInfoMessage implements MtMessage {
    /**
     * The three version parts come from unsigned bytes, so each lies in 0 to 255, and toString
     * prints them as main.sub.bug, for example 1.4.0.
     */
    public int traceDataVersionMain;
    public int traceDataVersionSub;
    public int traceDataVersionBug;
    /**
     * payloadSize and nrOfEraseCycles are filled from 16-bit payload fields.
     */
    public int payloadSize;
    public int nrOfEraseCycles;
    /**
     * A signed int: any 32-bit CRC of 0x80000000 or above cannot be held as a positive value and
     * prints as a negative number in toString.
     */
    public int payloadCrc32;

    public int getNrOfEraseCycles() {
        return nrOfEraseCycles;
    }

    public int getPayloadCrc32() {
        return payloadCrc32;
    }

    public int getPayloadSize() {
        return payloadSize;
    }

    public int getTraceDataVersionBug() {
        return traceDataVersionBug;
    }

    public int getTraceDataVersionMain() {
        return traceDataVersionMain;
    }

    public int getTraceDataVersionSub() {
        return traceDataVersionSub;
    }

    public void setNrOfEraseCycles(int nrOfEraseCycles) {
        this.nrOfEraseCycles = nrOfEraseCycles;
    }

    public void setPayloadCrc32(int payloadCrc32) {
        this.payloadCrc32 = payloadCrc32;
    }

    public void setPayloadSize(int payloadSize) {
        this.payloadSize = payloadSize;
    }

    public void setTraceDataVersionBug(int traceDataVersionBug) {
        this.traceDataVersionBug = traceDataVersionBug;
    }

    public void setTraceDataVersionMain(int traceDataVersionMain) {
        this.traceDataVersionMain = traceDataVersionMain;
    }

    public void setTraceDataVersionSub(int traceDataVersionSub) {
        this.traceDataVersionSub = traceDataVersionSub;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Trace Data Version = ");
        sb.append(traceDataVersionMain);
        sb.append(".");
        sb.append(traceDataVersionSub);
        sb.append(".");
        sb.append(traceDataVersionBug);
        sb.append("; Payload Size = ");
        sb.append(payloadSize);
        sb.append("; Number of Erase Cycles = ");
        sb.append(nrOfEraseCycles);
        sb.append("; CRC 32 of Complete Payload = ");
        sb.append(payloadCrc32);

        return sb.toString();
    }
}
