package com.bosch.mtprotocol.util.statemachine;

import com.bosch.mtprotocol.util.statemachine.exc.StateNotDefinedException;
import com.bosch.mtprotocol.util.statemachine.exc.TransitionNotDefinedException;

/**
 * The events, states and transitions of a state machine.
 */
public interface Descriptor {
    String getStartState();

    boolean isEvent(String event);

    /**
     * @return the state that the event leads to from the given state.
     */
    String getTargetState(String state, String event) throws StateNotDefinedException, TransitionNotDefinedException;
}
