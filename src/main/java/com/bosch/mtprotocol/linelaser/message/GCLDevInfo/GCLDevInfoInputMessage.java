package com.bosch.mtprotocol.linelaser.message.GCLDevInfo;

import com.bosch.mtprotocol.MtMessage;

/**
 * The device's answer to a device info request: the sub command it answers and its text.
 */
public class GCLDevInfoInputMessage implements MtMessage {
    public int subCommand;
    public String payload;

    public int getSubCommand() {
        return subCommand;
    }

    public void setSubCommand(int subCommand) {
        this.subCommand = subCommand;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "GCLDevInfoInputMessage: [SubCommand=" + subCommand + ", Payload=" + payload + "]";
    }
}
