package com.syterel.webdav.exchange;

/**
 * CRC-32 as the compressed RTF header carries it: the usual table (polynomial 0xEDB88320), but
 * starting from 0 and without the final inversion that java.util.zip.CRC32 applies.
 */
final class Checksum
{
	/**
	 * Filled once per class load; each entry is the CRC of one byte value shifted through eight
	 * reflected rounds.
	 */
	private static final int[] TABLE = new int[256];

	static
	{
		for (int i = 0; i < 256; i++)
		{
			int value = i;

			for (int j = 0; j < 8; j++)
			{
				value = (value & 1) != 0 ? (value >>> 1) ^ 0xEDB88320 : value >>> 1;
			}

			TABLE[i] = value;
		}
	}

	private int crc;

	void update(byte[] data, int offset, int length)
	{
		for (int i = offset; i < offset + length; i++)
		{
			// Only the low 8 bits pick the table entry, so the sign extension of data[i] has no
			// effect. The register starts at 0 and is never inverted.
			crc = TABLE[(crc ^ data[i]) & 0xFF] ^ (crc >>> 8);
		}
	}

	long getValue()
	{
		return crc & 0xFFFFFFFFL;
	}
}
