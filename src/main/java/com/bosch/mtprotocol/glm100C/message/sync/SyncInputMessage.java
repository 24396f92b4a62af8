package com.bosch.mtprotocol.glm100C.message.sync;

import com.bosch.mtprotocol.MtMessage;

/**
 * One measurement record kept by the device: its measuring mode, the unit shown on the device and
 * the result, in metres for lengths (square or cubic metres for areas and volumes).
 */
public class SyncInputMessage implements MtMessage {
    public int mode;
    public int unit;
    public float result;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public float getResult() {
        return result;
    }

    public void setResult(float result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SyncInputMessage: [Mode=" + mode + ", Unit=" + unit + ", Result=" + result + "]";
    }
}
