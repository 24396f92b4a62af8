package com.bosch.mtprotocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bosch.mtprotocol.general.message.rtc.RTCTimestampFrameFactory;
import com.bosch.mtprotocol.general.message.rtc.RTCTimestampMessage;
import com.bosch.mtprotocol.general.message.rtc.RTCTimestampMessageFactory;
import com.bosch.mtprotocol.general.message.trace_data.TraceDataFrameFactory;
import com.bosch.mtprotocol.general.message.trace_data.TraceDataInputMessage;
import com.bosch.mtprotocol.general.message.trace_data.TraceDataMessageFactory;
import com.bosch.mtprotocol.general.message.trace_data.TraceDataOutputMessage;
import com.bosch.mtprotocol.general.message.trace_data_info.TraceDataInfoMessage;
import com.bosch.mtprotocol.general.message.trace_data_info.TraceDataInfoMessageFactory;
import com.bosch.mtprotocol.glm100C.frame.MtBaseFrame;
import com.bosch.mtprotocol.glm100C.message.sync.list.SyncListFrameFactory;
import com.bosch.mtprotocol.glm100C.message.sync.list.SyncListInputMessage;
import com.bosch.mtprotocol.glm100C.message.sync.list.SyncListMessageFactory;
import com.bosch.mtprotocol.glm100C.message.sync.list.SyncListOutputMessage;
import com.bosch.mtprotocol.glm100C.state.MtProtocolStateMachine;
import com.bosch.mtprotocol.linelaser.message.ClearCalibrationEvents.ClearCalibrationEventsFrameFactory;
import com.bosch.mtprotocol.linelaser.message.ClearCalibrationEvents.ClearCalibrationEventsMessage;
import com.bosch.mtprotocol.linelaser.message.GCLDevInfo.GCLDevInfoFrameFactory;
import com.bosch.mtprotocol.linelaser.message.GCLDevInfo.GCLDevInfoInputMessage;
import com.bosch.mtprotocol.linelaser.message.GCLDevInfo.GCLDevInfoMessageFactory;
import com.bosch.mtprotocol.linelaser.message.GCLDevInfo.GCLDevInfoOutputMessage;
import com.bosch.mtprotocol.type.field.Field;
import com.bosch.mtprotocol.util.statemachine.exc.EventNotDefinedException;
import com.bosch.mtprotocol.util.statemachine.exc.StateMachineDescriptorException;
import com.bosch.mtprotocol.util.statemachine.exc.StateNotDefinedException;
import com.bosch.mtprotocol.util.statemachine.exc.TransitionNotDefinedException;
import com.bosch.mtprotocol.util.statemachine.impl.DescriptorImpl;

import org.junit.Test;

import bitfield.ByteBitField;

public class MtProtocolTest {

    @Test
    public void framesReadBackIntoTheirMessages() {
        RTCTimestampMessage rtc = new RTCTimestampMessage();
        rtc.setRtcTimestamp(0x80000001);
        MtFrame frame = new RTCTimestampFrameFactory().createFrame(rtc);
        assertEquals(0x80000001, ((RTCTimestampMessage) new RTCTimestampMessageFactory().createMessage(frame)).getRtcTimestamp());

        TraceDataOutputMessage trace = new TraceDataOutputMessage();
        trace.setOffsetRequestedTraceData(70000);
        trace.setSizeRequestedTraceData(512);
        MtBaseFrame traceFrame = (MtBaseFrame) new TraceDataFrameFactory().createFrame(trace);
        assertEquals(46, traceFrame.getCommand());
        assertArrayEquals(new byte[]{0x70, 0x11, 0x00, 0x02},
                ((TraceDataInputMessage) new TraceDataMessageFactory().createMessage(traceFrame)).getRawData());
        assertEquals(4464, traceFrame.popUint16FromPayloadData());

        MtBaseFrame infoFrame = new MtBaseFrame((byte) 47, 255, 0);
        infoFrame.pushUint8ToData((byte) 1);
        infoFrame.pushUint8ToData((byte) 200);
        infoFrame.pushUint8ToData((byte) 3);
        infoFrame.pushUint16ToData((short) 65535);
        infoFrame.pushUint16ToData((short) 7);
        infoFrame.pushUint32ToData(0xCAFEBABE);
        TraceDataInfoMessage info = (TraceDataInfoMessage) new TraceDataInfoMessageFactory().createMessage(infoFrame);
        assertEquals("Trace Data Version = 1.200.3; Payload Size = 65535; Number of Erase Cycles = 7; CRC 32 of Complete Payload = "
                + 0xCAFEBABE, info.toString());

        // a sync list request, answered in the same frame by one record per index
        SyncListOutputMessage request = new SyncListOutputMessage();
        request.setIndexFrom(4);
        request.setIndexTo(5);
        MtBaseFrame sync = (MtBaseFrame) new SyncListFrameFactory().createFrame(request);
        for (int i = 0; i < 2; i++) {
            sync.pushUint8ToData((byte) 0);
            sync.pushUint8ToData((byte) 3);
            sync.pushUint32ToData(Float.floatToIntBits(1.5f + i));
        }
        SyncListInputMessage list = (SyncListInputMessage) new SyncListMessageFactory().createMessage(sync);
        assertEquals(4, list.getIndexFrom());
        assertEquals(5, list.getIndexTo());
        assertEquals(2, list.getSyncContainers().size());
        assertEquals(2.5f, list.getSyncContainers().get(1).getResult(), 0f);
        assertEquals(3, list.getSyncContainers().get(1).getUnit());

        GCLDevInfoOutputMessage devInfo = new GCLDevInfoOutputMessage();
        devInfo.setSubCommand(5);
        MtBaseFrame devFrame = (MtBaseFrame) new GCLDevInfoFrameFactory().createFrame(devInfo);
        for (byte b : "GLM\0junk".getBytes()) devFrame.pushUint8ToData(b);
        GCLDevInfoInputMessage answer = (GCLDevInfoInputMessage) new GCLDevInfoMessageFactory().createMessage(devFrame);
        assertEquals(5, answer.getSubCommand());
        assertEquals("GLM", answer.getPayload());

        ClearCalibrationEventsMessage clear = new ClearCalibrationEventsMessage();
        clear.setClearEvents(1);
        assertArrayEquals(new byte[]{1},
                ((MtBaseFrame) new ClearCalibrationEventsFrameFactory().createFrame(clear)).getPayloadData());
    }

    @Test
    public void factoriesRefuseWrongMessagesAndRanges() {
        assertThrows(IllegalArgumentException.class, () -> new RTCTimestampFrameFactory().createFrame(new ClearCalibrationEventsMessage()));
        SyncListOutputMessage reversed = new SyncListOutputMessage();
        reversed.setIndexFrom(7);
        reversed.setIndexTo(3);
        assertThrows(IllegalArgumentException.class, () -> new SyncListFrameFactory().createFrame(reversed));
        MtBaseFrame empty = new MtBaseFrame((byte) 16, 255, 192);
        assertThrows(IndexOutOfBoundsException.class, empty::popUint8FromPayloadData);
    }

    @Test
    public void bitFieldsPackFromBitZeroAndMaskTheirWidth() {
        ByteBitField bits = new ByteBitField();
        Field low = new Field(bits, 3);
        Field high = new Field(bits, 5);
        low.setValue(9); // 3 bits keep 1
        high.setValue(17);
        assertEquals((byte) 0x89, bits.getByte());

        bits.setByte((byte) 0xFE);
        assertEquals(6, low.getValue());
        assertEquals(31, high.getValue());
    }

    @Test
    public void stateMachineMovesOnItsEventsAndRefusesOthers() throws Exception {
        MtProtocolStateMachine machine = new MtProtocolStateMachine();
        assertEquals("NOT_INITIALIZED", machine.getCurrentState());
        for (String event : new String[]{"INITIALIZE_MASTER", "SEND_START", "SEND_FINISH", "RESEND", "SEND_FINISH", "RECEIVE_FINISH"}) {
            machine.processEvent(event);
        }
        assertEquals("MASTER_READY", machine.getCurrentState());
        machine.processEvent("SWITCH_TO_SLAVE");
        machine.processEvent("RECEIVE_START");
        assertEquals("SLAVE_RECEIVING", machine.getCurrentState());

        assertThrows(EventNotDefinedException.class, () -> machine.processEvent("JUMP"));
        assertThrows(TransitionNotDefinedException.class, () -> machine.processEvent("RESET"));
        assertEquals("SLAVE_RECEIVING", machine.getCurrentState());
        machine.setCurrentState("NOWHERE");
        assertThrows(StateNotDefinedException.class, () -> machine.processEvent("RESET"));

        DescriptorImpl descriptor = new DescriptorImpl();
        descriptor.defineState("A", true);
        assertThrows(StateMachineDescriptorException.class, () -> descriptor.defineState("B", true));
        assertThrows(StateMachineDescriptorException.class, () -> descriptor.defineTransition("A", "A", "GO"));
    }
}
