package com.bosch.mtprotocol.util.statemachine.exc;

public class StateMachineDescriptorException extends Exception {
    public StateMachineDescriptorException(String message) {
        super(message);
    }
}
