/*
 * Runs T4BLoader.main and ProgramController.run end to end and checks what they leave behind: the
 * log file TC2.log under java.io.tmpdir, the outputs written to a BacnetNetwork, and the exit code
 * carried by the thrown exception. The first test points java.io.tmpdir at a temporary directory,
 * so each T4B.properties written there feeds the next call of main.
 */
package com.zenvetix.time4bacnet.common.system;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvetix.time4bacnet.service.program.ProgramController;
import com.zenvetix.time4bacnet.service.program.ext.basic.InputHelper;
import com.zenvetix.time4bacnet.service.program.ext.basic.Output;

import device.BacnetNetwork;
import device.Leds;
import device.ModbusRtuLine;
import device.MstpBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class T4BLoaderTest {

	@Test
	void startsOnTheShippedSettingsAndOnSettingsBesideTheJar(@TempDir Path dir) throws Exception {
		String tmp = System.getProperty("java.io.tmpdir");
		// TC2.log and the later T4B.properties files go into this directory; the finally block
		// restores the old value so other tests see the usual temporary directory.
		System.setProperty("java.io.tmpdir", dir.toString());
		try {
			// A null jar path and no arguments make main start on the shipped settings, whose
			// points the four assertions below check.
			T4BLoader.main(null, new String[0]);
			String log = new String(Files.readAllBytes(dir.resolve("TC2.log")), StandardCharsets.UTF_8);
			assertTrue(log.contains("Input OutsideTemperature = 7.5"), log);
			assertTrue(log.contains("Input Presence = Active"), log);
			assertTrue(log.contains("Output HeatingSetpoint = 21.0"), log);
			assertTrue(log.contains("Output DisplayText = Heating on"), log);

			// Each point is described by point.N.name, io, type and value keys; this one is an
			// output of type UnsignedInteger with value 3.
			Files.write(dir.resolve("T4B.properties"), "point.1.name=Mode\npoint.1.io=output\npoint.1.type=UnsignedInteger\npoint.1.value=3\n".getBytes("UTF-8"));
			// The jar file itself is never created; its directory is where the settings file is
			// found, as the Settings line in the log shows.
			T4BLoader.main(dir.resolve("T4B.jar").toString(), new String[] { "service" });
			log = new String(Files.readAllBytes(dir.resolve("TC2.log")), StandardCharsets.UTF_8);
			assertTrue(log.contains("Settings " + dir + File.separator + "T4B.properties"), log);
			assertTrue(log.contains("Output Mode = 3"), log);

			Files.write(dir.resolve("T4B.properties"), ("point.1.name=Start\npoint.1.io=output\npoint.1.type=Time\npoint.1.value=08:30:00\n"
					+ "point.2.name=Code\npoint.2.io=output\npoint.2.type=OctetString\npoint.2.value=1,2,255\n"
					+ "point.3.name=Holidays\npoint.3.io=input\npoint.3.type=DateRange\npoint.3.value=2025-12-22,2026-01-06\n").getBytes("UTF-8"));
			T4BLoader.main(dir.resolve("T4B.jar").toString(), new String[0]);
			log = new String(Files.readAllBytes(dir.resolve("TC2.log")), StandardCharsets.UTF_8);
			// Time values print with hundredths, so 08:30:00 becomes 08:30:00.00; octet strings
			// print as decimal bytes, and dates gain their day of week.
			assertTrue(log.contains("Output Start = 08:30:00.00"), log);
			assertTrue(log.contains("Output Code = dec [1, 2, 255]"), log);
			assertTrue(log.contains("Input Holidays = 2025-12-22 Monday - 2026-01-06 Tuesday"), log);

			Files.write(dir.resolve("T4B.properties"), "point.1.name=X\npoint.1.io=input\npoint.1.type=Nothing\n".getBytes("UTF-8"));
			// An unknown point type makes main throw.
			assertThrows(RuntimeException.class, () -> T4BLoader.main(dir.resolve("T4B.jar").toString(), new String[0]));
		} finally {
			System.setProperty("java.io.tmpdir", tmp);
		}
	}

	@Test
	void aRunEndsTheProgramWithItsExitCode() throws Exception {
		BacnetNetwork network = new BacnetNetwork();
		Output out = InputHelper.createOutput(null, 1, "Out", null, false, false);
		// A one-element array lets the anonymous subclass count the runs while the test reads the
		// count afterwards.
		int[] runs = new int[1];
		ProgramController controller = new ProgramController(null, new Output[0], new Output[] { out }, network, new Leds(1), new ModbusRtuLine(), new MstpBus()) {
			public void runCircuit() {
				super.runCircuit();
				// Runs again twice in service mode, then ends with code 3 and writes on exit
				if (++runs[0] < 3) setRunAgainTime(System.currentTimeMillis() + 10);
				else {
					out.setReal(1.5f);
					setWriteOutputsOnExit(true);
					setExitCode(3);
				}
			}
		};
		// With exit code 3 set, run(true) ends by throwing a RuntimeException instead of
		// returning.
		Throwable t = assertThrows(RuntimeException.class, () -> controller.run(true));
		// As T4BClassLoader.main reads it
		assertEquals(3, (Integer) t.getClass().getMethod("getExitCode").invoke(t));
		assertEquals(3, runs[0]);
		// The 1.5 set in the last run reaches the network because writing outputs on exit was
		// switched on.
		assertEquals("1.5", String.valueOf(network.read("Out")));

		// With the count and the exit code reset, run(false) performs the circuit once and returns
		// normally.
		runs[0] = 0;
		controller.setExitCode(0);
		controller.run(false);
		assertEquals(1, runs[0]);
	}
}
