/*
 * Tracks the current state name of a machine whose states and transitions come from a Descriptor.
 * processEvent checks the event against the descriptor, then moves to the target state the
 * descriptor reports for the current state.
 */
package com.bosch.mtprotocol.util.statemachine.impl;

import com.bosch.mtprotocol.util.statemachine.Descriptor;
import com.bosch.mtprotocol.util.statemachine.StateMachine;
import com.bosch.mtprotocol.util.statemachine.exc.EventNotDefinedException;
import com.bosch.mtprotocol.util.statemachine.exc.StateNotDefinedException;
import com.bosch.mtprotocol.util.statemachine.exc.TransitionNotDefinedException;

public class StateMachineImpl implements StateMachine {
	public final Descriptor descriptor;

	public String currentState;

	public StateMachineImpl(Descriptor descriptor) {
		super();
		this.descriptor = descriptor;

		// Set current state as initial state.
		this.currentState = descriptor.getStartState();
	}

	@Override
	public String getCurrentState() {
		return currentState;
	}

	@Override
	public Descriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public void processEvent(String event) throws EventNotDefinedException, StateNotDefinedException, TransitionNotDefinedException {
		// Unknown events are rejected before any lookup, which leaves currentState unchanged.
		if (!descriptor.isEvent(event)) {
			throw new EventNotDefinedException("Event " + event + " not defined");
		}

		// If getTargetState throws, the assignment never runs and the machine stays in its
		// previous state.
		setCurrentState(descriptor.getTargetState(getCurrentState(), event));
	}

	@Override
	public void setCurrentState(String currentState) {
		// The name is not checked against the descriptor, so any string is accepted.
		this.currentState = currentState;
	}
}
