package com.bosch.mtprotocol.linelaser.message.ClearCalibrationEvents;

import com.bosch.mtprotocol.MtMessage;

/**
 * Asks the device to clear its calibration events: 1 clears them, 0 leaves them.
 */
public class ClearCalibrationEventsMessage implements MtMessage {
    public int clearEvents;

    public int getClearEvents() {
        return clearEvents;
    }

    public void setClearEvents(int clearEvents) {
        this.clearEvents = clearEvents;
    }

    @Override
    public String toString() {
        return "ClearCalibrationEventsMessage: [ClearEvents=" + clearEvents + "]";
    }
}
