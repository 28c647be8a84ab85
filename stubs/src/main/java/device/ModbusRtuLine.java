// Stand-in for the Modbus RTU serial lines: slaves answer read and write requests from their coil and register tables; frames carry the RTU CRC.
package device;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ModbusRtuLine {

	private final Map<String, Slave> slaves = new HashMap<String, Slave>();

	/**
	 * Puts a slave with tables of the given size on the port.
	 */
	public synchronized Slave addSlave(int port, int address, int size) {
		Slave slave = new Slave(size);
		slaves.put(port + "/" + address, slave);
		return slave;
	}

	/**
	 * Sends a request frame (address, function, data, CRC low byte first) on the port and returns
	 * the slave's answer frame, or null when no slave answers: unknown address or damaged frame.
	 */
	public synchronized byte[] transfer(int port, byte[] frame) {
		int n = frame.length;
		if (n < 4 || crc(frame, n - 2) != ((frame[n - 2] & 0xFF) | (frame[n - 1] & 0xFF) << 8)) return null;
		// Address 0 is looked up like any other address, so a broadcast reaches at most one slave
		// and gets an answer, unlike Modbus RTU, where every slave acts on a broadcast write and
		// none replies.
		Slave slave = slaves.get(port + "/" + (frame[0] & 0xFF));
		if (slave == null) return null;
		byte[] answer = slave.answer(Arrays.copyOfRange(frame, 1, n - 2));
		byte[] reply = new byte[answer.length + 3];
		reply[0] = frame[0];
		System.arraycopy(answer, 0, reply, 1, answer.length);
		int crc = crc(reply, reply.length - 2);
		reply[reply.length - 2] = (byte) crc;
		reply[reply.length - 1] = (byte) (crc >> 8);
		return reply;
	}

	/**
	 * The Modbus RTU CRC-16 (start 0xFFFF, polynomial 0xA001) of the first length bytes.
	 */
	public static int crc(byte[] data, int length) {
		int crc = 0xFFFF;
		for (int i = 0; i < length; i++) {
			crc ^= data[i] & 0xFF;
			for (int b = 0; b < 8; b++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
		}
		return crc;
	}

	public static class Slave {
		public final boolean[] coils;
		public final boolean[] discreteInputs;
		public final int[] holdingRegisters;
		public final int[] inputRegisters;

		Slave(int size) {
			coils = new boolean[size];
			discreteInputs = new boolean[size];
			holdingRegisters = new int[size];
			inputRegisters = new int[size];
		}

		/**
		 * Answers a request PDU (function, data) with the response PDU or an exception response:
		 * 1 illegal function, 2 illegal data address, 3 illegal data value.
		 */
		byte[] answer(byte[] pdu) {
			int function = pdu[0] & 0xFF;
			try {
				int address = word(pdu, 1);
				int quantity = word(pdu, 3);
				switch (function) {
				case 1:
				case 2: {
					boolean[] table = function == 1 ? coils : discreteInputs;
					if (quantity < 1 || quantity > 2000) return exception(function, 3);
					if (address + quantity > table.length) return exception(function, 2);
					byte[] r = new byte[2 + (quantity + 7) / 8];
					r[0] = (byte) function;
					r[1] = (byte) (r.length - 2);
					for (int i = 0; i < quantity; i++) {
						if (table[address + i]) r[2 + i / 8] |= 1 << (i % 8);
					}
					return r;
				}
				case 3:
				case 4: {
					int[] table = function == 3 ? holdingRegisters : inputRegisters;
					if (quantity < 1 || quantity > 125) return exception(function, 3);
					if (address + quantity > table.length) return exception(function, 2);
					byte[] r = new byte[2 + 2 * quantity];
					r[0] = (byte) function;
					r[1] = (byte) (2 * quantity);
					for (int i = 0; i < quantity; i++) {
						r[2 + 2 * i] = (byte) (table[address + i] >> 8);
						r[3 + 2 * i] = (byte) table[address + i];
					}
					return r;
				}
				case 5:
					if (quantity != 0xFF00 && quantity != 0) return exception(function, 3);
					if (address >= coils.length) return exception(function, 2);
					coils[address] = quantity == 0xFF00;
					return Arrays.copyOf(pdu, 5);
				case 6:
					if (address >= holdingRegisters.length) return exception(function, 2);
					holdingRegisters[address] = quantity;
					return Arrays.copyOf(pdu, 5);
				case 15:
					if (quantity < 1 || quantity > 1968 || (pdu[5] & 0xFF) != (quantity + 7) / 8) return exception(function, 3);
					if (address + quantity > coils.length) return exception(function, 2);
					for (int i = 0; i < quantity; i++) coils[address + i] = (pdu[6 + i / 8] & (1 << (i % 8))) != 0;
					return Arrays.copyOf(pdu, 5);
				case 16:
					if (quantity < 1 || quantity > 123 || (pdu[5] & 0xFF) != 2 * quantity) return exception(function, 3);
					if (address + quantity > holdingRegisters.length) return exception(function, 2);
					for (int i = 0; i < quantity; i++) holdingRegisters[address + i] = word(pdu, 6 + 2 * i);
					return Arrays.copyOf(pdu, 5);
				default:
					return exception(function, 1);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				// A request too short for its function
				return exception(function, 3);
			}
		}

		private static int word(byte[] data, int offset) {
			return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
		}

		private static byte[] exception(int function, int code) {
			return new byte[] { (byte) (function | 0x80), (byte) code };
		}
	}
}
