package com.bosch.mtprotocol.util.statemachine;

import com.bosch.mtprotocol.util.statemachine.exc.EventNotDefinedException;
import com.bosch.mtprotocol.util.statemachine.exc.StateNotDefinedException;
import com.bosch.mtprotocol.util.statemachine.exc.TransitionNotDefinedException;

/**
 * A machine that moves between the states of its {@link Descriptor} on events.
 */
public interface StateMachine {
    String getCurrentState();

    Descriptor getDescriptor();

    void processEvent(String event) throws EventNotDefinedException, StateNotDefinedException, TransitionNotDefinedException;

    void setCurrentState(String currentState);
}
