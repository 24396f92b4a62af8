/*
 * Carries the sub command for a device info request, which GCLDevInfoFrameFactory reads. toString
 * joins a prefix, the sub command and the closing bracket.
 */
package com.bosch.mtprotocol.linelaser.message.GCLDevInfo;

import com.bosch.mtprotocol.MtMessage;

/**
 * The output message for the GCL device info command.
 */
public class GCLDevInfoOutputMessage implements MtMessage {
    /**
     * Defaults to 0 and is not range-checked here; the frame factory later packs it into one 8-bit
     * field.
     */
    public int subCommand = 0;

    /**
     * Get sub command.
     *
     * @return sub command.
     */
    public int getSubCommand() {
        return subCommand;
    }


    /**
     * Set sub command.
     *
     * @param subCommand sub command.
     */
    public void setSubCommand(int subCommand) {
        this.subCommand = subCommand;
    }

    @Override
    public String toString() {
        return "GCLDevInfoOutputMessage: [SubCommand=" + subCommand + "]";
    }
}
