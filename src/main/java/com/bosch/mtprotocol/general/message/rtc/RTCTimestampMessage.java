/*
 * Holds one RTC timestamp as a plain int, written by RTCTimestampFrameFactory and filled by
 * RTCTimestampMessageFactory from a 32-bit payload field.
 */
package com.bosch.mtprotocol.general.message.rtc;

import com.bosch.mtprotocol.MtMessage;

public class RTCTimestampMessage implements MtMessage {
    public int rtcTimestamp;

    public int getRtcTimestamp() {
        return rtcTimestamp;
    }

    public void setRtcTimestamp(int rtcTimestamp) {
        this.rtcTimestamp = rtcTimestamp;
    }

    @Override
    public String toString() {
        return "Seconds since epoch " + rtcTimestamp;
    }
}
