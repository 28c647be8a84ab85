/*
 * Named int codes for the LED methods of IProgramController, grouped by the method that takes
 * them.
 */
package com.zenvetix.time4bacnet.service.program.ext.basic;

public interface IProgramLedConstants {

	/**
	 * Constants for setAllLeds() and setLed()
	 */
	int UNDETERMINED = -1;
	/**
	 * After OFF, the codes follow a fixed colour order (red, green, yellow, red-green, red-yellow,
	 * green-yellow) in four groups of six: steady (1-3 only), blink from 4, fast blink from 10 and
	 * flash from 16; for example FASTBLINK_YELLOW is 10 + 2 = 12.
	 */
	int OFF = 0;
	int RED = 1;
	int GREEN = 2;
	int YELLOW = 3;
	int BLINK_RED = 4;
	int BLINK_GREEN = 5;
	int BLINK_YELLOW = 6;
	int BLINK_RED_GREEN = 7;
	int BLINK_RED_YELLOW = 8;
	int BLINK_GREEN_YELLOW = 9;
	int FASTBLINK_RED = 10;
	int FASTBLINK_GREEN = 11;
	int FASTBLINK_YELLOW = 12;
	int FASTBLINK_RED_GREEN = 13;
	int FASTBLINK_RED_YELLOW = 14;
	int FASTBLINK_GREEN_YELLOW = 15;
	int FLASH_RED = 16;
	int FLASH_GREEN = 17;
	int FLASH_YELLOW = 18;
	int FLASH_RED_GREEN = 19;
	int FLASH_RED_YELLOW = 20;
	int FLASH_GREEN_YELLOW = 21;
	
	/**
	 * Constants for setLedPrio()
	 */
	int LED_PRIO_HIGH = 2;
	/**
	 * The numeric order matches the names: HIGH 2 > MEDIUM 1 > LOW 0.
	 */
	int LED_PRIO_MEDIUM = 1;
	int LED_PRIO_LOW = 0;
	
	/**
	 * Constants for setLedFunction()
	 */
	int LED_FUNCTION_NONE = 0;
	int LED_FUNCTION_ALL_PROGRAMS_STATUS = 1;
	/**
	 * The codes have gaps: 1, then 11 to 13, then 21.
	 */
	int LED_FUNCTION_MSTP_STATUS = 11;
	int LED_FUNCTION_MSTP_LOCAL_DEVICE_TOKEN_STATUS = 12;
	int LED_FUNCTION_MSTP_OTHER_DEVICES_TOKEN_STATUS = 13;
	int LED_FUNCTION_PROGRAMS_STATUS = 21;
	
	/**
	 * Constants for ledsPlay()
	 */
	int LED_SEQUENCE_SUCCESS = 1;
	int LED_SEQUENCE_ERROR = 2;
	int LED_SEQUENCE_ACTION = 3;
	/**
	 * The sequence codes are 1 to 3, then 11 to 14.
	 */
	int LED_SEQUENCE_LAMPTEST = 11;
	int LED_SEQUENCE_FLASH_RED = 12;
	int LED_SEQUENCE_FLASH_GREEN = 13;
	int LED_SEQUENCE_FLASH_YELLOW = 14;
	
}
