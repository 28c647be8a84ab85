/*
 * Contract between a running program and its host for running a circuit, reading inputs, writing
 * outputs, driving status LEDs and sending Modbus RTU requests. Input objects keep a reference to
 * it and call readInputs(this) to load lazy inputs when their values are read. Several methods
 * come in pairs that differ only by an added timeout argument. The LED methods take the int codes
 * defined in IProgramLedConstants.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

public interface IProgramController {
	
	public void runCircuit();
	
	public void setRunAgainTime(long time);
	
	public long getMstpDeviceLastActivityTime(int adr);
	
	public long getMstpDeviceLastActivityTime(int nwNo, int adr);
	
	public boolean readLazyInputs();
	
	/**
	 * Input.getValueHolder calls this with just that one input on each access while the input is
	 * still flagged lazy, so it can run many times per input.
	 */
	public boolean readInputs(Input... inputs);
	
	public boolean writeOutputs();
	
	public boolean writeOutputs(long timeout);
		
	public boolean writeOutput(Output output);
	
	public boolean writeOutput(Output output, long timeout);
		
	public boolean writeOutputs(Output... outputs);

	public boolean writeOutputs(Output[] outputs, long timeout);
	
	public boolean writeOutputsWithLedsPlay(Output... outputs);
	
	public boolean writeOutputsWithLedsPlay(Output[] outputs, long timeout);
	
	public void setWriteOutputsOnExit(boolean writeOutputsOnExit);
	
	public void setExitCode(int exitCode);
	
	public int getNoOfLeds();
	
	/**
	 * Takes one of the LED_PRIO_* values from IProgramLedConstants, where a higher number is a
	 * higher priority.
	 */
	public void setLedPrio(int ledPrio);

	public int getLedPrio();
	
	public int getLedFunction(int ledNo);
	
	/**
	 * Function codes are the LED_FUNCTION_* constants; the three-argument overload also passes an
	 * untyped parameter with the function.
	 */
	public void setLedFunction(int ledNo, int function);
	
	public void setLedFunction(int ledNo, int function, Object functionParam);
	
	public void resetAllLedFunctions();
	
	public void resetLedFunction(int ledNo);
	
	/**
	 * State is one of the colour or blink codes from IProgramLedConstants, such as RED or
	 * BLINK_GREEN.
	 */
	public void setLed(int ledNo, int state);
	
	public void setLeds(int[] states);
	
	public void setAllLeds(int state);
	
	public void ledsPlaySuccess();
	
	public void ledsPlayError();
	
	public void ledsPlayAction();
	
	public void ledsPlayFlashRed(int ledNo);
	
	public void ledsPlayFlashGreen(int ledNo);
	
	public void ledsPlayFlashYellow(int ledNo);
	
	public void ledsPlayLampTest();
	
	/**
	 * Sequence numbers are the LED_SEQUENCE_* constants; the overload with ledNo names a single
	 * LED.
	 */
	public void ledsPlay(int sequenceNo);
	
	public void ledsPlay(int sequenceNo, int ledNo);
	
	public void ledsPlayAsync(int sequenceNo);

	public void ledsPlayAsync(int sequenceNo, int ledNo);

	public void ledsStopAsync();
	
	public void ledsStopAsync(int ledNo);
	
	public byte[] sendModbusRtuRequest(int port, int slaveAddress, int writeReadCount, byte[] writeBuffer);
	
}
