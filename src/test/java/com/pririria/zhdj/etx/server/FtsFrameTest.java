/*
 * Checks how the monitor's byte frames are decoded. FtsFrame splits a header into fields and hands
 * the remaining bytes, with their TLV count, to FtsUs.Init. FtsUtils maps a source byte to an
 * EUSProbeType and back. FtsToco.ByteToint reads a 1-, 2- or 4-byte value and moves mStartIndex
 * past it.
 */
package com.pririria.zhdj.etx.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FtsFrameTest {

    @Test
    public void frameHeaderParsesInLayoutOrderAndDataGoesToItsInit() {
        // The length field 0x00,0x10 is read big-endian as 16 and returned as written, though the
        // array holds only 15 bytes. The bytes 0xAB,0xCD become the short 0xABCD, 0x07 the
        // version, 0x01 the TLV count, and the last five bytes the data.
        byte[] buff = {0x00, 0x10, 0x01, 0x05, 0x03, (byte) 0xE9, (byte) 0xAB, (byte) 0xCD, 0x07, 0x01,
                0x00, (byte) 0x81, 0x00, 0x01, (byte) 0x8C};
        FtsFrame frame = new FtsFrame(buff);
        assertEquals(16, frame.getFrameLen());
        assertEquals(EUSProbeType.US_2, frame.getUsSource());
        assertEquals(FtsFrame.PROBE_FRAMETYPE_US, frame.getFrameType());
        assertEquals((short) 0xABCD, frame.getValidateCode());
        assertEquals(7, frame.getVersionNum());
        assertEquals(1, frame.getTlvCount());
        assertArrayEquals(new byte[]{0x00, (byte) 0x81, 0x00, 0x01, (byte) 0x8C}, frame.getData());

        FtsUs us = new FtsUs();
        us.mStartIndex = 3;
        us.Init(frame.getData(), frame.getTlvCount());
        assertEquals(4, us.mStartIndex);
        assertEquals(0xff, us.getFhr());
        // The second call, with a count of 0, leaves mStartIndex at 0 rather than the 4 left by
        // the first, so Init starts from a fresh index on each call.
        us.Init(frame.getData(), (byte) 0);
        assertEquals(0, us.mStartIndex);
    }

    @Test
    public void sourceByteMapsBothWays() {
        EUSProbeType[] types = {EUSProbeType.US_1, EUSProbeType.US_2, EUSProbeType.US_3};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], FtsUtils.getUSProbeType((byte) i));
            assertEquals(i, FtsUtils.getUsSource(types[i]));
        }
        // Byte 3, past the three known sources, falls back to US_Unknow; an FtsSync built for
        // US_PROBE reports US_1.
        assertEquals(EUSProbeType.US_Unknow, FtsUtils.getUSProbeType((byte) 3));
        assertEquals(EUSProbeType.US_1, new FtsSync(FtsSync.EProbeType.US_PROBE).getUsProbeType());
    }

    @Test
    public void tlvValueWidthFollowsItsLength() {
        FtsToco toco = new FtsToco();
        byte[] data = {(byte) 0xC8, (byte) 0xFF, (byte) 0xFE, 0x00, 0x01, 0x00, 0x00};
        // One byte is read unsigned (0xC8 gives 200), two bytes as a signed big-endian short
        // (0xFF,0xFE gives -2) and four bytes big-endian (0x00,0x01,0x00,0x00 gives 65536). Each
        // call leaves mStartIndex at offset plus length.
        assertEquals(200, toco.ByteToint(data, 0, 1, toco));
        assertEquals(1, toco.mStartIndex);
        assertEquals(-2, toco.ByteToint(data, 1, 2, toco));
        assertEquals(3, toco.mStartIndex);
        assertEquals(0x00010000, toco.ByteToint(data, 3, 4, toco));
        assertEquals(7, toco.mStartIndex);
    }
}
