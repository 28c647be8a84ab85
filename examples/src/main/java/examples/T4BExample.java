package examples;

import allPackages.BacnetReal;

import com.zenvetix.time4bacnet.service.mapping.AModbusMappingEvaluator;
import com.zenvetix.time4bacnet.service.mapping.ModbusDataPack;
import com.zenvetix.time4bacnet.service.mapping.ModbusIndexCollectionPack;
import com.zenvetix.time4bacnet.service.program.ProgramController;
import com.zenvetix.time4bacnet.service.program.RecurrenceRuleExpander;
import com.zenvetix.time4bacnet.service.program.ext.basic.Input;
import com.zenvetix.time4bacnet.service.program.ext.basic.InputHelper;
import com.zenvetix.time4bacnet.service.program.ext.basic.Output;
import com.zenvetix.time4bacnet.service.program.ext.value.Appointment;
import com.zenvetix.time4bacnet.service.program.ext.value.RecurrenceRule;

import device.BacnetNetwork;
import device.Leds;
import device.ModbusRtuLine;
import device.MstpBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The time4bacnet program API as a program author uses it, on the device stand-ins: reads an
 * input, writes an output, expands a weekly appointment and evaluates a Modbus mapping.
 */
public class T4BExample {

	/**
	 * Register 0 of the room unit holds the temperature in tenths of a degree; register 1 takes the
	 * setpoint in the same form.
	 */
	static class RoomUnitMapping extends AModbusMappingEvaluator {
		/**
		 * Register 0 holds tenths, so 215 reads as 21.5.
		 */
		float temperature() {
			return reg(0) / 10f;
		}

		void setSetpoint(float celsius) {
			// Rounds to whole tenths, so 22.0 is written as 220.
			setReg(1, Math.round(celsius * 10));
		}
	}

	public static void main(String[] args) throws Exception {
		// The device: one BACnet point, and a room unit as Modbus slave 17 on serial port 1
		BacnetNetwork network = new BacnetNetwork();
		network.write("OutsideTemperature", new BacnetReal(4.5f));
		ModbusRtuLine line = new ModbusRtuLine();
		ModbusRtuLine.Slave roomUnit = line.addSlave(1, 17, 16);
		roomUnit.holdingRegisters[0] = 215;

		Input outside = InputHelper.createInput(null, 1, "OutsideTemperature", null, false, true);
		Output heating = InputHelper.createOutput(null, 2, "Heating", null, false, false);
		ProgramController controller = new ProgramController(null, new Input[] { outside }, new Output[] { heating }, network, new Leds(4), line, new MstpBus());
		// The controller takes the points when it is built, so the points get the controller only
		// afterwards.
		InputHelper.setController(new Input[] { outside, heating }, controller);
		RecurrenceRuleExpander.register();

		// Read an input (a lazy one, read through the controller) and write an output
		float temperature = outside.toFloat();
		heating.setBinaryPV(temperature < 12);
		// This write is what the network.read below reports.
		controller.writeOutput(heating);
		System.out.println("Outside " + temperature + " degrees, network point Heating = " + network.read("Heating"));

		// A weekly appointment: Monday and Thursday 07:00-09:00, four times
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Appointment warmUp = new Appointment();
		warmUp.setSubject("Warm up");
		warmUp.setBegin(format.parse("2024-01-01 07:00"));
		warmUp.setEnd(format.parse("2024-01-01 09:00"));
		RecurrenceRule rule = new RecurrenceRule(RecurrenceRule.FREQUENCY_WEEKLY, new int[] { Calendar.MONDAY, Calendar.THURSDAY });
		// 2024-01-01 is a Monday, so the four occurrences fall on January 1, 4, 8 and 11, all
		// inside the window.
		rule.setCount(4);
		warmUp.setRecurrenceRule(rule);
		List occurrences = new ArrayList();
		rule.expand(warmUp, format.parse("2024-01-01 00:00"), format.parse("2024-02-01 00:00"), occurrences, 100);
		System.out.println("Appointment " + rule + ":");
		for (Object occurrence : occurrences) System.out.println("  " + occurrence);

		// The Modbus mapping: collect the registers it reads, read them from the slave, evaluate
		RoomUnitMapping mapping = new RoomUnitMapping();
		ModbusIndexCollectionPack collected = new ModbusIndexCollectionPack();
		ModbusDataPack readData = new ModbusDataPack();
		ModbusDataPack writeData = new ModbusDataPack();
		mapping.setOldCollectionPack(new ModbusIndexCollectionPack());
		mapping.setNewCollectionPack(collected);
		mapping.setReadErrorCollectionPack(new ModbusIndexCollectionPack());
		mapping.setReadDataPack(readData);
		mapping.setWriteDataPack(writeData);
		// In the collect phase the read records register 0 in the collected pack, and its return
		// value is not used.
		mapping.setPhase(AModbusMappingEvaluator.PHASE_COLLECT_FOR_READ);
		mapping.temperature();
		for (int address : collected.regCollection) {
			// Read holding registers (function 3): reply = slave, 3, byte count, data, CRC
			byte[] reply = controller.sendModbusRtuRequest(1, 17, 3, new byte[] { 3, (byte) (address >> 8), (byte) address, 0, 1 });
			// Bytes are signed, so each is masked before the big-endian join: 0x00, 0xD7 gives
			// 215.
			readData.regData.set(address, (reply[3] & 0xFF) << 8 | (reply[4] & 0xFF));
		}
		mapping.setPhase(AModbusMappingEvaluator.PHASE_EVALUATE_FOR_READ);
		// Reads now come from the read data pack, giving 21.5.
		float room = mapping.temperature();

		// Write the setpoint half a degree above the room temperature (function 6)
		mapping.setPhase(AModbusMappingEvaluator.PHASE_EVALUATE_FOR_WRITE);
		// In the write phase setReg records 220 in the write data pack instead of sending it.
		mapping.setSetpoint(room + 0.5f);
		for (int address : writeData.regData.getSortedIndices()) {
			int data = writeData.regData.get(address);
			// Function 6 writes one register, address then value, high byte first; 220 goes out as
			// 0x00, 0xDC.
			controller.sendModbusRtuRequest(1, 17, 3, new byte[] { 6, (byte) (address >> 8), (byte) address, (byte) (data >> 8), (byte) data });
		}
		System.out.println("Room unit: temperature " + room + " degrees, setpoint register 1 = " + roomUnit.holdingRegisters[1]);
	}
}
