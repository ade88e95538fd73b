/*
 * Decodes bytes, shorts, ints and raw byte runs from a byte array in big-endian order. After each
 * read it tells the PositionUpdater the offset just past the value, so a caller can chain reads.
 */
package com.pririria.zhdj.etx.server;

import java.util.Arrays;

/**
 * Reads big-endian (network order) values from a frame at offset, then moves the updater past them.
 */
public class ByteReader {

	public static byte readByte(byte[] data, int offset, PositionUpdater updater) {
		byte value = data[offset];
		// An index out of range throws before this call, so the updater is only told about reads
		// that succeeded.
		updater.updatePosition(offset + 1);
		return value;
	}

	public static short readShort(byte[] data, int offset, PositionUpdater updater) {
		// Masking with 0xff stops sign extension: bytes 0x01 0xF4 give 500, and bytes 0xFF 0xFE
		// give -2 once cast to short.
		short value = (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
		updater.updatePosition(offset + 2);
		return value;
	}

	public static int readInt(byte[] data, int offset, PositionUpdater updater) {
		int value = ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
		updater.updatePosition(offset + 4);
		return value;
	}

	public static byte[] readBytes(byte[] data, int offset, int len, PositionUpdater updater) {
		// This throws if offset is past the end of the array. If only offset + len is past the
		// end, the copy is padded with zero bytes and the updater still gets offset + len.
		byte[] value = Arrays.copyOfRange(data, offset, offset + len);
		updater.updatePosition(offset + len);
		return value;
	}
}
