/*
 * Loads point definitions from a properties file, turns them into controller inputs and outputs,
 * and starts the program controller. main reads the settings beside the JAR path or falls back to
 * the classpath copy, then walks point.1, point.2 and so on until a name is missing, parsing each
 * point's type and optional start value through getType and parse. An output's start value goes
 * into its value holder, while an input's start value is written to the network so the first read
 * returns it. The controller is built from the collected arrays, attached to every point, and run
 * in service mode when the first argument is "service".
 */
package com.zenvetix.time4bacnet.common.system;

import com.zenvetix.time4bacnet.service.mapping.MappingDataType;
import com.zenvetix.time4bacnet.service.program.ProgramController;
import com.zenvetix.time4bacnet.service.program.RecurrenceRuleExpander;
import com.zenvetix.time4bacnet.service.program.ext.basic.IExecutionTypeConstants;
import com.zenvetix.time4bacnet.service.program.ext.basic.Info;
import com.zenvetix.time4bacnet.service.program.ext.basic.InfoHelper;
import com.zenvetix.time4bacnet.service.program.ext.basic.Input;
import com.zenvetix.time4bacnet.service.program.ext.basic.InputHelper;
import com.zenvetix.time4bacnet.service.program.ext.basic.Output;
import com.zenvetix.time4bacnet.service.program.ext.basic.ValueHolderHelper;
import com.zenvetix.time4bacnet.service.program.ext.value.DateRangeValue;
import com.zenvetix.time4bacnet.service.program.ext.value.DateValue;
import com.zenvetix.time4bacnet.service.program.ext.value.IValue;
import com.zenvetix.time4bacnet.service.program.ext.value.TimeValue;

import device.BacnetNetwork;
import device.Leds;
import device.ModbusRtuLine;
import device.MstpBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Started by T4BClassLoader: reads the points from the settings, creates the inputs, outputs and
 * the controller on the device and runs the program.
 */
public class T4BLoader {

	/**
	 * Read from the folder of the JAR when it is there, else the copy inside the JAR
	 */
	public static final String SETTINGS_FILE_NAME = "T4B.properties";
	public static final int NO_OF_LEDS = 4;

	public static void main(String jarPath, String[] args) throws Exception {
		// Only an exact first argument "service" selects service mode; it also picks automatic
		// execution in Info and repeated runs in the controller.
		boolean service = args != null && args.length >= 1 && "service".equals(args[0]);
		// A null jarPath leaves dir and file null, so the copy inside the JAR is read.
		File dir = jarPath == null ? null : new File(jarPath).getAbsoluteFile().getParentFile();
		File file = dir == null ? null : new File(dir, SETTINGS_FILE_NAME);
		Properties settings = new Properties();
		// A settings file in the JAR's folder takes precedence over the bundled resource.
		InputStream in = file != null && file.isFile() ? new FileInputStream(file) : T4BLoader.class.getResourceAsStream("/" + SETTINGS_FILE_NAME);
		try {
			settings.load(in);
		} finally {
			// Closed in finally so the stream is released even when load throws.
			in.close();
		}
		T4BClassLoader.log("Settings " + (file != null && file.isFile() ? file.getPath() : SETTINGS_FILE_NAME + " in the JAR"));

		// Points: point.<n>.name, .io (input or output), .type (MappingDataType name), .value
		BacnetNetwork network = new BacnetNetwork();
		List<Input> inputs = new ArrayList<Input>();
		List<Output> outputs = new ArrayList<Output>();
		// Numbering must be contiguous from 1: the loop stops at the first missing name, so
		// point.4 is ignored when point.3 has no name.
		for (int i = 1; settings.getProperty("point." + i + ".name") != null; i++) {
			String key = "point." + i + ".";
			String name = settings.getProperty(key + "name").trim();
			// A missing io key becomes empty and is then rejected by the io check below.
			String io = settings.getProperty(key + "io", "").trim();
			MappingDataType type = getType(settings.getProperty(key + "type", "").trim());
			// The value is parsed before the io check, so a bad value throws even for a point
			// whose io is also wrong.
			IValue value = parse(type, settings.getProperty(key + "value", "").trim());
			if (io.equals("output")) {
				// A missing start value leaves the output's holder null, which writeOutputs skips;
				// otherwise the holder is stamped with the current time.
				outputs.add(InputHelper.createOutput(type, i, name, value == null ? null : ValueHolderHelper.createValueHolder(value, System.currentTimeMillis()), false, false));
			} else if (io.equals("input")) {
				// An input's start value is the value the network holds for it
				inputs.add(InputHelper.createInput(type, i, name, null, false, false));
				// toBacnet converts the parsed value to its BACnet form before it is written under
				// the point's name.
				if (value != null) network.write(name, MappingDataType.toBacnet(value));
			} else {
				// Matching is case-sensitive, so "Input" or "OUTPUT" is rejected here.
				throw new RuntimeException("Point " + i + ": io must be input or output, not \"" + io + "\"");
			}
		}

		// Manual-hot execution is used outside service mode; the folder path is null when no
		// jarPath was given.
		Info info = InfoHelper.createInfo(false, service ? IExecutionTypeConstants.EXECUTION_AUTO : IExecutionTypeConstants.EXECUTION_MANUALLY_HOT,
				dir == null ? null : dir.getPath(), null, null, null);
		// EMPTY_ARRAY only supplies the element type; toArray allocates an array of the list's
		// size when the list is not empty.
		Input[] inputArray = inputs.toArray(Input.EMPTY_ARRAY);
		Output[] outputArray = outputs.toArray(Output.EMPTY_ARRAY);
		ProgramController controller = new ProgramController(info, inputArray, outputArray, network, new Leds(NO_OF_LEDS), new ModbusRtuLine(), new MstpBus());
		// Points are linked to the controller only after it exists, since its constructor needs
		// the finished arrays.
		InputHelper.setController(inputArray, controller);
		InputHelper.setController(outputArray, controller);
		RecurrenceRuleExpander.register();
		// A nonzero exit code set during the run leaves main as ExitException.
		controller.run(service);
	}

	static MappingDataType getType(String name) {
		for (MappingDataType type : MappingDataType.ALL) {
			// Exact, case-sensitive match on getName; the first matching type in ALL wins.
			if (type.getName().equals(name)) return type;
		}
		throw new RuntimeException("Unknown type \"" + name + "\"");
	}

	/**
	 * Parses text into the type's primitive type and wraps it in its value class; empty text gives
	 * no value. Dates are "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss", times "HH:mm:ss", arrays, octet
	 * strings (bytes 0 to 255) and date ranges (two dates) are separated by commas.
	 */
	static IValue parse(MappingDataType type, String text) throws Exception {
		// Empty text means no start value, and callers treat null that way.
		if (text.length() == 0) return null;
		// TIME and DATE_RANGE are built directly here and never reach the reflective constructor
		// call below.
		if (type == MappingDataType.TIME) return new TimeValue(new SimpleDateFormat("HH:mm:ss").parse(text));
		if (type == MappingDataType.DATE_RANGE) {
			// Splits on commas with optional spaces around them; only the first two parts are
			// used.
			String[] parts = text.split("\\s*,\\s*");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			return new DateRangeValue(new DateValue(format.parse(parts[0])), new DateValue(format.parse(parts[1])));
		}
		Class p = type.getPrimitiveType();
		Object value;
		// A type whose primitive type is null cannot be given a start value from the settings.
		if (p == null) throw new RuntimeException("Type " + type.getName() + " takes no start value");
		else if (p == boolean.class) value = Boolean.valueOf(text);
		else if (p == int.class) value = Integer.valueOf(text);
		else if (p == long.class) value = Long.valueOf(text);
		else if (p == float.class) value = Float.valueOf(text);
		else if (p == double.class) value = Double.valueOf(text);
		else if (p == java.util.Date.class) value = new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
		else if (p == String[].class) value = text.split("\\s*,\\s*");
		else if (p == boolean[].class) {
			// Each part is true only when it equals "true" ignoring case; any other text gives
			// false.
			String[] parts = text.split("\\s*,\\s*");
			boolean[] b = new boolean[parts.length];
			for (int i = 0; i < parts.length; i++) b[i] = Boolean.parseBoolean(parts[i]);
			value = b;
		}
		else if (p == byte[].class) {
			String[] parts = text.split("\\s*,\\s*");
			byte[] b = new byte[parts.length];
			// The byte cast keeps the low 8 bits, so 200 is stored as -56 and 255 as -1.
			for (int i = 0; i < parts.length; i++) b[i] = (byte) Integer.parseInt(parts[i]);
			value = b;
		}
		else value = text;
		// Calls the value class's constructor whose single parameter is exactly p; for int.class
		// the boxed Integer is unboxed by reflection.
		return (IValue) type.getValueClass().getConstructor(p).newInstance(value);
	}
}
