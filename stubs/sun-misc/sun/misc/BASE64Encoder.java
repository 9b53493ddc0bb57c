package sun.misc;

import java.util.Base64;

/**
 * Stand-in for the JDK's removed sun.misc.BASE64Encoder (patched into jdk.unsupported, see pom.xml):
 * the members the parts call, doing Base64 through java.util.Base64. Output is cut into lines of 76
 * characters (57 bytes) ended by a line break; encode leaves the last short line open, encodeBuffer
 * ends every line.
 */
public class BASE64Encoder {

    private static final int BYTES_PER_LINE = 57;

    public String encode(byte[] bytes) {
        String lines = Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes);
        return bytes.length > 0 && bytes.length % BYTES_PER_LINE == 0 ? lines + "\n" : lines;
    }

    public String encodeBuffer(byte[] bytes) {
        String lines = Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes);
        return bytes.length > 0 ? lines + "\n" : lines;
    }
}
