/*
 * Checks the sun.misc Base64 classes on 100 zero bytes, encoding them in lines and decoding them
 * back.
 */
package cn.syvatec.estateplat.stubs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The sun.misc stand-ins, patched into jdk.unsupported: lines of 76 characters, decoded back. */
class SunMiscBase64Test {
    @Test
    void encodesInLinesAndDecodesBack() throws Exception {
        byte[] data = new byte[100];
        // 100 bytes make 34 groups and so 136 characters. That is 76 A's, a newline, then 58 A's,
        // with one lone last byte padded as ==.
        String lines = "A".repeat(76) + "\n" + "A".repeat(58) + "==";
        assertEquals(lines, new sun.misc.BASE64Encoder().encode(data));
        // encodeBuffer ends with a newline, and encode does not.
        assertEquals(lines + "\n", new sun.misc.BASE64Encoder().encodeBuffer(data));
        assertArrayEquals(data, new sun.misc.BASE64Decoder().decodeBuffer(lines));
    }
}
