package com.bosch.mtprotocol.glm100C.state;

/**
 * Marks the protocol's state machine; its events and states are named in
 * {@link MtProtocolStateMachine}.
 */
public interface MtProtocolStates {
}
