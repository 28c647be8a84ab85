package com.zenvetix.time4bacnet.service.program;

import allPackages.BacnetType;

import com.zenvetix.time4bacnet.common.system.T4BClassLoader;
import com.zenvetix.time4bacnet.service.mapping.MappingDataType;
import com.zenvetix.time4bacnet.service.program.ext.basic.IProgramController;
import com.zenvetix.time4bacnet.service.program.ext.basic.IProgramLedConstants;
import com.zenvetix.time4bacnet.service.program.ext.basic.Info;
import com.zenvetix.time4bacnet.service.program.ext.basic.Input;
import com.zenvetix.time4bacnet.service.program.ext.basic.InputHelper;
import com.zenvetix.time4bacnet.service.program.ext.basic.Output;
import com.zenvetix.time4bacnet.service.program.ext.basic.ValueHolder;
import com.zenvetix.time4bacnet.service.program.ext.basic.ValueHolderHelper;
import com.zenvetix.time4bacnet.service.program.ext.value.IValue;

import device.BacnetNetwork;
import device.Leds;
import device.ModbusRtuLine;
import device.MstpBus;

/**
 * The program's controller: reads the inputs from and writes the outputs to the BACnet network,
 * drives the LEDs and sends Modbus RTU requests.
 */
public class ProgramController implements IProgramController, IProgramLedConstants {

	/**
	 * MS/TP network number of the device's own bus
	 */
	public static final int LOCAL_NETWORK = 0;

	private final Info info;
	private final Input[] inputs;
	private final Output[] outputs;
	private final BacnetNetwork network;
	private final Leds leds;
	private final ModbusRtuLine modbus;
	private final MstpBus mstp;

	private long runAgainTime;
	private boolean writeOutputsOnExit;
	private Integer exitCode;

	public ProgramController(Info info, Input[] inputs, Output[] outputs, BacnetNetwork network, Leds leds, ModbusRtuLine modbus, MstpBus mstp) {
		this.info = info;
		this.inputs = inputs;
		this.outputs = outputs;
		this.network = network;
		this.leds = leds;
		this.modbus = modbus;
		this.mstp = mstp;
	}

	/**
	 * Runs the circuit once; in service mode again at each time a run sets with setRunAgainTime.
	 * Ends after a run that sets no such time or sets an exit code; a code other than 0 is thrown
	 * as ExitException.
	 */
	public void run(boolean service) throws InterruptedException {
		while (true) {
			// Cleared before each run, so a run that sets no new time ends service mode.
			runAgainTime = 0;
			runCircuit();
			if (!service || exitCode != null || runAgainTime == 0) break;
			// Thread.sleep rejects negative times. A time already past gives 0, so the next run
			// starts at once.
			Thread.sleep(Math.max(0, runAgainTime - System.currentTimeMillis()));
		}
		// When enabled, outputs are written once more after the last run, before any exit code is
		// thrown.
		if (writeOutputsOnExit) writeOutputs();
		// Exit code 0 ends normally, without an exception.
		if (exitCode != null && exitCode != 0) throw new ExitException(exitCode);
	}

	public void runCircuit() {
		// Inputs are read before outputs are written, so outputs are written after this run's
		// inputs are read.
		readInputs(inputs);
		writeOutputs();
	}

	public void setRunAgainTime(long time) {
		runAgainTime = time;
	}

	public long getMstpDeviceLastActivityTime(int adr) {
		return getMstpDeviceLastActivityTime(LOCAL_NETWORK, adr);
	}

	public long getMstpDeviceLastActivityTime(int nwNo, int adr) {
		return mstp.getLastActivityTime(nwNo, adr);
	}

	public boolean readLazyInputs() {
		boolean ok = true;
		for (Input input : inputs) {
			// &= does not short-circuit, so the remaining lazy inputs are still read after one
			// fails. With no lazy inputs, the result is true.
			if (input.isLazy()) ok &= readInputs(input);
		}
		return ok;
	}

	/**
	 * Puts the network's value of each input, or null when it has none, in a new holder chained
	 * after the input's previous one.
	 */
	public boolean readInputs(Input... inputs) {
		boolean ok = true;
		for (Input input : inputs) {
			Object bacnet = network.read(input.getName());
			// A missing network value still gets a holder, holding null, so the chain records the
			// gap.
			IValue value = bacnet == null ? null : MappingDataType.fromBacnet((BacnetType) bacnet);
			ValueHolder holder = ValueHolderHelper.createValueHolder(value, System.currentTimeMillis());
			ValueHolder previous = InputHelper.getValueHolderField(input);
			// An input's first read has no previous holder and starts the chain.
			if (previous != null) {
				ValueHolderHelper.setPrevious(holder, previous);
				ValueHolderHelper.setNext(previous, holder);
				ValueHolderHelper.checkMaxChainSize(holder);
			}
			InputHelper.setValueHolder(input, holder);
			T4BClassLoader.log("Input " + input.getName() + " = " + value);
			// Reading continues after a null; the result is false if any input had no value.
			ok &= value != null;
		}
		return ok;
	}

	public boolean writeOutputs() {
		return writeOutputs(outputs);
	}

	public boolean writeOutputs(long timeout) {
		return writeOutputs(outputs, timeout);
	}

	public boolean writeOutput(Output output) {
		// A single output without a timeout goes through the varargs overload.
		return writeOutputs(output);
	}

	public boolean writeOutput(Output output, long timeout) {
		return writeOutputs(new Output[] { output }, timeout);
	}

	/**
	 * Writes each output that holds a value; false when one could not be written.
	 */
	public boolean writeOutputs(Output... outputs) {
		boolean ok = true;
		for (Output output : outputs) {
			ValueHolder holder = InputHelper.getValueHolderField(output);
			// An output without a holder or value is skipped and does not count as a failure.
			if (holder == null || holder.getValue() == null) continue;
			try {
				network.write(output.getName(), MappingDataType.toBacnet(holder.getValue()));
				T4BClassLoader.log("Output " + output.getName() + " = " + holder.getValue());
			} catch (RuntimeException e) {
				T4BClassLoader.log("Output " + output.getName() + " not written: " + e);
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * The network takes a write at once, so no write runs into the timeout.
	 */
	public boolean writeOutputs(Output[] outputs, long timeout) {
		return writeOutputs(outputs);
	}

	/**
	 * Plays the success sequence after the write, or the error sequence when it failed.
	 */
	public boolean writeOutputsWithLedsPlay(Output... outputs) {
		boolean ok = writeOutputs(outputs);
		if (ok) ledsPlaySuccess();
		else ledsPlayError();
		return ok;
	}

	/**
	 * The timeout is not used, as in writeOutputs(Output[], long).
	 */
	public boolean writeOutputsWithLedsPlay(Output[] outputs, long timeout) {
		return writeOutputsWithLedsPlay(outputs);
	}

	public void setWriteOutputsOnExit(boolean writeOutputsOnExit) {
		this.writeOutputsOnExit = writeOutputsOnExit;
	}

	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}

	public int getNoOfLeds() {
		return leds.getCount();
	}

	public void setLedPrio(int ledPrio) {
		leds.setPrio(ledPrio);
	}

	public int getLedPrio() {
		return leds.getPrio();
	}

	public int getLedFunction(int ledNo) {
		return leds.getFunction(ledNo);
	}

	/**
	 * null means the function takes no parameter.
	 */
	public void setLedFunction(int ledNo, int function) {
		setLedFunction(ledNo, function, null);
	}

	public void setLedFunction(int ledNo, int function, Object functionParam) {
		leds.setFunction(ledNo, function, functionParam);
	}

	public void resetAllLedFunctions() {
		// LEDs are numbered 0 to getNoOfLeds() - 1.
		for (int i = 0; i < leds.getCount(); i++) resetLedFunction(i);
	}

	public void resetLedFunction(int ledNo) {
		setLedFunction(ledNo, LED_FUNCTION_NONE);
	}

	public void setLed(int ledNo, int state) {
		leds.setState(ledNo, state);
	}

	public void setLeds(int[] states) {
		// states[i] goes to LED i. A shorter array leaves the remaining LEDs as they are.
		for (int i = 0; i < states.length; i++) setLed(i, states[i]);
	}

	public void setAllLeds(int state) {
		for (int i = 0; i < leds.getCount(); i++) setLed(i, state);
	}

	public void ledsPlaySuccess() {
		ledsPlay(LED_SEQUENCE_SUCCESS);
	}

	public void ledsPlayError() {
		ledsPlay(LED_SEQUENCE_ERROR);
	}

	public void ledsPlayAction() {
		ledsPlay(LED_SEQUENCE_ACTION);
	}

	public void ledsPlayFlashRed(int ledNo) {
		ledsPlay(LED_SEQUENCE_FLASH_RED, ledNo);
	}

	public void ledsPlayFlashGreen(int ledNo) {
		ledsPlay(LED_SEQUENCE_FLASH_GREEN, ledNo);
	}

	public void ledsPlayFlashYellow(int ledNo) {
		ledsPlay(LED_SEQUENCE_FLASH_YELLOW, ledNo);
	}

	public void ledsPlayLampTest() {
		ledsPlay(LED_SEQUENCE_LAMPTEST);
	}

	/**
	 * Without a LED number a sequence plays on all LEDs.
	 */
	public void ledsPlay(int sequenceNo) {
		ledsPlay(sequenceNo, -1);
	}

	public void ledsPlay(int sequenceNo, int ledNo) {
		// The last argument is false here and true in ledsPlayAsync; that flag is the only
		// difference between them.
		leds.play(sequenceNo, ledNo, false);
	}

	public void ledsPlayAsync(int sequenceNo) {
		ledsPlayAsync(sequenceNo, -1);
	}

	public void ledsPlayAsync(int sequenceNo, int ledNo) {
		leds.play(sequenceNo, ledNo, true);
	}

	public void ledsStopAsync() {
		// -1 addresses all LEDs, as in ledsPlay(int).
		ledsStopAsync(-1);
	}

	public void ledsStopAsync(int ledNo) {
		leds.stop(ledNo);
	}

	/**
	 * Frames writeBuffer (function code and data) with the slave address and the RTU CRC and
	 * sends it up to writeReadCount times until a whole reply comes back; null when none does.
	 */
	public byte[] sendModbusRtuRequest(int port, int slaveAddress, int writeReadCount, byte[] writeBuffer) {
		// The frame is slave address, writeBuffer, then 2 CRC bytes, so 3 bytes longer. Function 3
		// with 4 data bytes (5 bytes) gives an 8-byte frame.
		byte[] frame = new byte[writeBuffer.length + 3];
		frame[0] = (byte) slaveAddress;
		System.arraycopy(writeBuffer, 0, frame, 1, writeBuffer.length);
		// The CRC covers the address and writeBuffer but not its own two bytes.
		int crc = crc(frame, frame.length - 2);
		frame[frame.length - 2] = (byte) crc;
		frame[frame.length - 1] = (byte) (crc >> 8);
		// At least one attempt is made, even when writeReadCount is 0 or negative.
		for (int i = 0; i < Math.max(1, writeReadCount); i++) {
			byte[] reply = modbus.transfer(port, frame);
			// A reply counts only with at least 4 bytes (address, function code, CRC), the same
			// slave address and a matching CRC. Otherwise the frame is sent again.
			if (reply != null && reply.length >= 4 && reply[0] == frame[0]
					&& crc(reply, reply.length - 2) == ((reply[reply.length - 2] & 0xFF) | (reply[reply.length - 1] & 0xFF) << 8)) {
				return reply;
			}
		}
		// null after every attempt failed, including when transfer returned null each time.
		return null;
	}

	/**
	 * The Modbus RTU CRC-16 of the first length bytes; sent low byte first.
	 */
	static int crc(byte[] data, int length) {
		// Starts at 0xFFFF with the reflected polynomial 0xA001. The bytes 01 03 00 00 00 01 give
		// 0x0A84, sent as 84 0A.
		int crc = 0xFFFF;
		for (int i = 0; i < length; i++) {
			// & 0xFF stops sign extension, so byte 0x84 adds 0x84, not 0xFF84.
			crc ^= data[i] & 0xFF;
			for (int b = 0; b < 8; b++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
		}
		return crc;
	}

	/**
	 * Ends the program with an exit code; T4BClassLoader reads it through getExitCode().
	 */
	public static class ExitException extends RuntimeException {
		private final int exitCode;

		/**
		 * The code is also in the message, e.g. "Program ended with exit code 2".
		 */
		public ExitException(int exitCode) {
			super("Program ended with exit code " + exitCode);
			this.exitCode = exitCode;
		}

		public int getExitCode() {
			return exitCode;
		}
	}
}
