package com.bosch.mtprotocol.util.statemachine.exc;

public class EventNotDefinedException extends Exception {
    public EventNotDefinedException(String message) {
        super(message);
    }
}
