package com.bosch.mtprotocol.util.statemachine.exc;

public class StateNotDefinedException extends Exception {
    public StateNotDefinedException(String message) {
        super(message);
    }
}
