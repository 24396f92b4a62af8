package com.bosch.mtprotocol.util.statemachine.impl;

import com.bosch.mtprotocol.util.statemachine.Descriptor;
import com.bosch.mtprotocol.util.statemachine.exc.StateMachineDescriptorException;
import com.bosch.mtprotocol.util.statemachine.exc.StateNotDefinedException;
import com.bosch.mtprotocol.util.statemachine.exc.TransitionNotDefinedException;

import java.util.HashMap;
import java.util.HashSet;

/**
 * A descriptor built by defining events, then states, then transitions between defined states on
 * defined events. One state is the start state.
 */
public class DescriptorImpl implements Descriptor {
    private final HashSet<String> events = new HashSet<>();
    private final HashMap<String, State> states = new HashMap<>();
    private String startState;

    public void defineEvent(String event) {
        events.add(event);
    }

    public void defineState(String name) throws StateMachineDescriptorException {
        defineState(name, false);
    }

    public void defineState(String name, boolean start) throws StateMachineDescriptorException {
        if (states.containsKey(name)) {
            throw new StateMachineDescriptorException("State " + name + " already defined");
        }
        if (start && startState != null) {
            throw new StateMachineDescriptorException("Start state already defined: " + startState);
        }
        states.put(name, new State(name));
        if (start) {
            startState = name;
        }
    }

    public void defineTransition(String from, String to, String event) throws StateMachineDescriptorException {
        if (!states.containsKey(from) || !states.containsKey(to)) {
            throw new StateMachineDescriptorException("Transition " + from + " -> " + to + " between undefined states");
        }
        if (!events.contains(event)) {
            throw new StateMachineDescriptorException("Transition on undefined event " + event);
        }
        states.get(from).defineTransition(from, to, event);
    }

    @Override
    public String getStartState() {
        return startState;
    }

    @Override
    public boolean isEvent(String event) {
        return events.contains(event);
    }

    @Override
    public String getTargetState(String state, String event) throws StateNotDefinedException, TransitionNotDefinedException {
        State from = states.get(state);
        if (from == null) {
            throw new StateNotDefinedException("State " + state + " not defined");
        }
        String target = from.getTransitions().get(event);
        if (target == null) {
            throw new TransitionNotDefinedException("No transition from " + state + " on " + event);
        }
        return target;
    }
}
