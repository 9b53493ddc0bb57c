package sun.misc;

import java.io.IOException;
import java.util.Base64;

/**
 * Stand-in for the JDK's removed sun.misc.BASE64Decoder (patched into jdk.unsupported, see pom.xml):
 * the member the parts call, decoding through java.util.Base64; line breaks are skipped, malformed
 * input is reported as an IOException as before.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
