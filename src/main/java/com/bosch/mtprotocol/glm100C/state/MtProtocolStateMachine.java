/*
 * Builds the table of twelve events, six states and their transitions for the protocol state
 * machine, and hands it to StateMachineImpl. The table is kept in one static field, filled on the
 * first construction and reused afterwards, so every instance shares the same descriptor. The
 * master side moves from ready to sending to receiving and back, while the slave side listens and
 * receives. The two sides meet only through SWITCH_TO_SLAVE and SWITCH_TO_MASTER, and both leave
 * NOT_INITIALIZED to start and return to it on RESET.
 */
package com.bosch.mtprotocol.glm100C.state;

import com.bosch.mtprotocol.util.statemachine.exc.StateMachineDescriptorException;
import com.bosch.mtprotocol.util.statemachine.impl.DescriptorImpl;
import com.bosch.mtprotocol.util.statemachine.impl.StateMachineImpl;

/**
 * Defines the digital protocol state machine.
 * <p>
 * States, events and transitions are stored in a static descriptor that is built once
 * and shared by all instances.
 */
public class MtProtocolStateMachine extends StateMachineImpl implements MtProtocolStates {

    /**
     * Stays null until the first constructor call; once it is set, the code here never builds it
     * again.
     */
    public static DescriptorImpl descriptor2;

    /**
     * Creates a new state machine.
     */
    public MtProtocolStateMachine() {
        super(createDescriptor());
    }

    private static DescriptorImpl createDescriptor() {
        // The class lock makes the null check and the building one step, so two threads creating
        // the first instances at the same time cannot both build a table.
        synchronized (MtProtocolStateMachine.class) {
            if (descriptor2 != null) {
                return descriptor2;
            }

            descriptor2 = new DescriptorImpl();
            // Create events
            descriptor2.defineEvent("INITIALIZE_MASTER");
            descriptor2.defineEvent("INITIALIZE_SLAVE");
            descriptor2.defineEvent("SWITCH_TO_SLAVE");
            descriptor2.defineEvent("SWITCH_TO_MASTER");
            descriptor2.defineEvent("SEND_START");
            descriptor2.defineEvent("SEND_FINISH");
            descriptor2.defineEvent("RECEIVE_START");
            descriptor2.defineEvent("RECEIVE_FINISH");
            descriptor2.defineEvent("RESEND");
            descriptor2.defineEvent("SEND_ERROR_FRAME");
            descriptor2.defineEvent("SET_TIMEOUT");
            descriptor2.defineEvent("RESET");
            // Define states
            try {
                descriptor2.defineState("NOT_INITIALIZED", true);
                descriptor2.defineState("MASTER_READY");
                descriptor2.defineState("MASTER_SENDING");
                descriptor2.defineState("MASTER_RECEIVING");
                descriptor2.defineState("SLAVE_LISTENING");
                descriptor2.defineState("SLAVE_RECEIVING");
                // Define transitions
                descriptor2.defineTransition("NOT_INITIALIZED", "MASTER_READY", "INITIALIZE_MASTER");
                descriptor2.defineTransition("NOT_INITIALIZED", "SLAVE_LISTENING",
                        "INITIALIZE_SLAVE");
                descriptor2.defineTransition("MASTER_READY", "SLAVE_LISTENING", "SWITCH_TO_SLAVE");
                descriptor2.defineTransition("SLAVE_LISTENING", "MASTER_READY", "SWITCH_TO_MASTER");
                descriptor2.defineTransition("MASTER_READY", "MASTER_SENDING", "SEND_START");
                descriptor2.defineTransition("MASTER_SENDING", "MASTER_RECEIVING", "SEND_FINISH");
                descriptor2.defineTransition("SLAVE_LISTENING", "SLAVE_RECEIVING", "RECEIVE_START");
                descriptor2.defineTransition("SLAVE_RECEIVING", "SLAVE_LISTENING", "RECEIVE_FINISH");
                // RECEIVE_FINISH is also used on the slave side, and its target depends on the
                // current state: from MASTER_RECEIVING it goes to MASTER_READY, and from
                // SLAVE_RECEIVING it goes to SLAVE_LISTENING.
                descriptor2.defineTransition("MASTER_RECEIVING", "MASTER_READY", "RECEIVE_FINISH");
                descriptor2.defineTransition("MASTER_RECEIVING", "MASTER_SENDING", "RESEND");
                // SET_TIMEOUT ends an exchange from any busy state: both master busy states fall
                // back to MASTER_READY, and SLAVE_RECEIVING falls back to SLAVE_LISTENING.
                descriptor2.defineTransition("MASTER_SENDING", "MASTER_READY", "SET_TIMEOUT");
                descriptor2.defineTransition("MASTER_RECEIVING", "MASTER_READY", "SET_TIMEOUT");
                descriptor2.defineTransition("SLAVE_RECEIVING", "SLAVE_LISTENING", "SET_TIMEOUT");
                // RESET is defined only from the two idle states, MASTER_READY and
                // SLAVE_LISTENING, so a busy state must first finish or time out.
                descriptor2.defineTransition("SLAVE_LISTENING", "NOT_INITIALIZED", "RESET");
                descriptor2.defineTransition("MASTER_READY", "NOT_INITIALIZED", "RESET");
                return descriptor2;
            } catch (StateMachineDescriptorException e) {
                // Errors in the table are rethrown unchecked, so they reach the caller of the
                // constructor.
                throw new RuntimeException("Can't define a state machine", e);
            }
        }
    }
}
