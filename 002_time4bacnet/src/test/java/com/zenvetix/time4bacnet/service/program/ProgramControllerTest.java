/*
 * Runs ProgramController against in-memory devices: a BacnetNetwork, Leds(4), a ModbusRtuLine and
 * an MstpBus. Inputs and outputs are created through InputHelper and then linked back to the
 * controller. Through that link a lazy input fetches its value from the network when read, and the
 * controller writes output values to the network. Further cases cover LED states, functions,
 * priority and sequences, and the framing of Modbus RTU requests with their CRC.
 */
package com.zenvetix.time4bacnet.service.program;

import static org.junit.jupiter.api.Assertions.*;

import allPackages.BacnetReal;
import allPackages.BacnetType;

import com.zenvetix.time4bacnet.service.mapping.MappingDataType;
import com.zenvetix.time4bacnet.service.program.ext.basic.IProgramLedConstants;
import com.zenvetix.time4bacnet.service.program.ext.basic.Input;
import com.zenvetix.time4bacnet.service.program.ext.basic.InputHelper;
import com.zenvetix.time4bacnet.service.program.ext.basic.Output;
import com.zenvetix.time4bacnet.service.program.ext.basic.ValueHolder;
import com.zenvetix.time4bacnet.service.program.ext.value.Appointment;
import com.zenvetix.time4bacnet.service.program.ext.value.RealValue;

import device.BacnetNetwork;
import device.Leds;
import device.ModbusRtuLine;
import device.MstpBus;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ProgramControllerTest implements IProgramLedConstants {

	/**
	 * JUnit creates a new instance per test method, so each test starts with a fresh network, LED
	 * log and line.
	 */
	private final BacnetNetwork network = new BacnetNetwork();
	private final Leds leds = new Leds(4);
	private final ModbusRtuLine line = new ModbusRtuLine();

	/**
	 * The controller takes the inputs and outputs in its constructor, so they can be linked back
	 * to it only afterwards.
	 */
	private ProgramController controller(Input[] inputs, Output[] outputs) {
		ProgramController controller = new ProgramController(null, inputs, outputs, network, leds, line, new MstpBus());
		InputHelper.setController(inputs, controller);
		InputHelper.setController(outputs, controller);
		return controller;
	}

	@Test
	void aLazyInputIsReadThroughTheControllerIntoItsHistory() {
		Input in = InputHelper.createInput(null, 1, "T", null, false, true);
		Input missing = InputHelper.createInput(null, 2, "Missing", null, false, true);
		ProgramController controller = controller(new Input[] { in, missing }, new Output[0]);
		network.write("T", new BacnetReal(1.5f));
		// Reading the value pulls "T" from the network; after a second write the new holder has
		// 2.5, its previous 1.5, and the two are linked both ways.
		assertEquals(1.5f, in.toFloat(), 0);
		network.write("T", new BacnetReal(2.5f));
		ValueHolder holder = in.getValueHolder();
		assertEquals(2.5f, holder.toFloat(), 0);
		assertEquals(1.5f, holder.getPrevious().toFloat(), 0);
		assertSame(holder, holder.getPrevious().getNext());
		// "Missing" was never written, so its input is in error, and readLazyInputs then reports
		// false.
		assertTrue(missing.isError());
		assertFalse(controller.readLazyInputs());
		// A value set by the program ends lazy reading
		in.setReal(9f);
		assertFalse(in.isLazy());
		network.write("T", new BacnetReal(3.5f));
		assertEquals(9f, in.getReal(), 0);
	}

	@Test
	void outputsThatHoldAValueAreWritten() {
		Output setpoint = InputHelper.createOutput(null, 1, "Setpoint", null, false, false);
		Output unset = InputHelper.createOutput(null, 2, "Unset", null, false, false);
		Output calendar = InputHelper.createOutput(null, 3, "Calendar", null, false, false);
		ProgramController controller = controller(new Input[0], new Output[] { setpoint, unset });
		setpoint.setReal(20.5f);
		// writeOutputs succeeds though "Unset" holds no value, and nothing is written under that
		// name.
		assertTrue(controller.writeOutputs());
		assertEquals(new RealValue(20.5f), MappingDataType.fromBacnet((BacnetType) network.read("Setpoint")));
		assertNull(network.read("Unset"));
		// A calendar has no BACnet form: the write fails and the error sequence plays
		calendar.setCalendar(new Appointment[0]);
		// The calendar output is not in the controller's array, yet writeOutputsWithLedsPlay
		// handles it; each result is logged as {sequence, -1}.
		assertFalse(controller.writeOutputsWithLedsPlay(calendar));
		assertArrayEquals(new int[] { LED_SEQUENCE_ERROR, -1 }, leds.getPlayed().get(0));
		assertTrue(controller.writeOutputsWithLedsPlay(setpoint));
		assertArrayEquals(new int[] { LED_SEQUENCE_SUCCESS, -1 }, leds.getPlayed().get(1));
	}

	@Test
	void theLedsShowStatesFunctionsAndSequences() {
		ProgramController c = controller(new Input[0], new Output[0]);
		// Calls apply in order: all green, LED 1 red, then a one-element array sets only LED 0,
		// leaving LEDs 2 and 3 green.
		c.setAllLeds(GREEN);
		c.setLed(1, RED);
		c.setLeds(new int[] { YELLOW });
		assertEquals(Arrays.asList(YELLOW, RED, GREEN, GREEN), Arrays.asList(leds.getState(0), leds.getState(1), leds.getState(2), leds.getState(3)));
		c.setLedPrio(LED_PRIO_HIGH);
		assertEquals(LED_PRIO_HIGH, c.getLedPrio());
		c.setLedFunction(2, LED_FUNCTION_MSTP_STATUS);
		c.setLedFunction(3, LED_FUNCTION_PROGRAMS_STATUS, "p");
		assertEquals(LED_FUNCTION_MSTP_STATUS, c.getLedFunction(2));
		// Resetting also clears the function set with the extra argument "p" on LED 3.
		c.resetAllLedFunctions();
		assertEquals(LED_FUNCTION_NONE, c.getLedFunction(3));
		// The flash sequence is logged with its argument 3, the lamp test with -1.
		c.ledsPlayFlashRed(3);
		c.ledsPlayLampTest();
		assertArrayEquals(new int[] { LED_SEQUENCE_FLASH_RED, 3 }, leds.getPlayed().get(0));
		assertArrayEquals(new int[] { LED_SEQUENCE_LAMPTEST, -1 }, leds.getPlayed().get(1));
		// isPlayingAsync is true only for the argument given, 1, and false again after
		// ledsStopAsync.
		c.ledsPlayAsync(LED_SEQUENCE_ACTION, 1);
		assertTrue(leds.isPlayingAsync(1));
		assertFalse(leds.isPlayingAsync(0));
		c.ledsStopAsync();
		assertFalse(leds.isPlayingAsync(1));
	}

	@Test
	void aModbusRtuRequestIsFramedWithItsCrcAndAnswered() {
		ProgramController c = controller(new Input[0], new Output[0]);
		// The CRC of a well-known frame: 01 03 00 00 00 0A -> C5 CD
		assertEquals(0xCDC5, ProgramController.crc(new byte[] { 1, 3, 0, 0, 0, 10 }, 6));
		// Slave 17 on port 1 gets holding register 3 set to 0x1234.
		line.addSlave(1, 17, 10).holdingRegisters[3] = 0x1234;
		// Arguments are port, slave address, tries and the frame after the address; function 3
		// reads 2 registers from 3, so the reply holds byte count 4, then 0x1234 and the zero of
		// register 4.
		byte[] reply = c.sendModbusRtuRequest(1, 17, 2, new byte[] { 3, 0, 3, 0, 2 });
		assertArrayEquals(new byte[] { 17, 3, 4, 0x12, 0x34, 0, 0 }, Arrays.copyOf(reply, 7));
		// The two bytes after the seven data bytes carry their CRC, low byte first.
		assertEquals(ProgramController.crc(reply, 7), (reply[7] & 0xFF) | (reply[8] & 0xFF) << 8);
		// Function 6 writes 42 into register 5 and the reply echoes the request; the next read of
		// register 5 returns 42 in byte 4.
		assertArrayEquals(new byte[] { 17, 6, 0, 5, 0, 42 }, Arrays.copyOf(c.sendModbusRtuRequest(1, 17, 1, new byte[] { 6, 0, 5, 0, 42 }), 6));
		assertEquals(42, c.sendModbusRtuRequest(1, 17, 1, new byte[] { 3, 0, 5, 0, 1 })[4]);
		// No slave 17 on port 2: no answer after all tries
		assertNull(c.sendModbusRtuRequest(2, 17, 3, new byte[] { 3, 0, 0, 0, 1 }));
	}
}
