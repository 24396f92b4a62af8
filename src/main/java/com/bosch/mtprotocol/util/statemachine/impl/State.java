/*
 * Holds one named state of a state machine and the events that lead out of it. The events are
 * keys, and each maps to the name of the target state.
 */
package com.bosch.mtprotocol.util.statemachine.impl;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Represents the state of a transaction, i.e. an entity that transitions from
 * different states based on events
 * 
 */
public class State implements Serializable {

	/**
	 * Name of this State
	 */
	public final String name;

	/**
	 * Maps with key an event and with value the state reachable with that event
	 */
	public final HashMap eventStateMap;

	public State(String name) {
		super();
		this.name = name;
		this.eventStateMap = new HashMap();
	}

	/**
	 * Defines the state reachable for an event starting from this state
	 * 
	 * @param ownState
	 *            state from which the event would happen. This State should be
	 *            "this"
	 * @param targetState
	 *            state reachable from this State after the event happened
	 * @param event
	 *            event
	 */
	public void defineTransition(String ownState, String targetState, String event) {
		// The first transition defined for an event wins, and later definitions for the same event
		// are ignored. ownState is never read.
		if (!this.eventStateMap.containsKey(event))
			this.eventStateMap.put(event, targetState);
	}

	/**
	 * @return map with key name of events and value name of target state
	 */
	public HashMap<String, String> getTransitions() {
		// Returns the live map rather than a copy, so changes a caller makes alter this state's
		// transitions.
		return eventStateMap;
	}

	@Override
	public String toString() {
		return name;
	}

}
