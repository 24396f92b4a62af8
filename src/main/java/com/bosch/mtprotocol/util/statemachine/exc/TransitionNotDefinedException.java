package com.bosch.mtprotocol.util.statemachine.exc;

public class TransitionNotDefinedException extends Exception {
    public TransitionNotDefinedException(String message) {
        super(message);
    }
}
