/*
 * Request parameters for trace data: an offset and a size that TraceDataFrameFactory writes, in
 * that order, as two 16-bit fields.
 */
package com.bosch.mtprotocol.general.message.trace_data;

import com.bosch.mtprotocol.MtMessage;

public class TraceDataOutputMessage implements MtMessage {
    /**
     * Plain ints, but only the low 16 bits of each reach the frame.
     */
    public int offsetRequestedTraceData;
    public int sizeRequestedTraceData;

    public int getOffsetRequestedTraceData() {
        return offsetRequestedTraceData;
    }

    public int getSizeRequestedTraceData() {
        return sizeRequestedTraceData;
    }

    public void setOffsetRequestedTraceData(int offsetRequestedTraceData) {
        this.offsetRequestedTraceData = offsetRequestedTraceData;
    }

    public void setSizeRequestedTraceData(int sizeRequestedTraceData) {
        this.sizeRequestedTraceData = sizeRequestedTraceData;
    }

}
