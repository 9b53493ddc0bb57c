/*
 * Round-trips a string and a byte array through SecretKey. Built from the public key it encrypts,
 * and built from the private key of the same RsaKey it decrypts back to the original. A value
 * without its key part is refused with SecretException.
 */
package cn.syvatec.estateplat.olcommon.util.secret;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.syvatec.estateplat.olcommon.util.secret.exception.SecretException;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** The digital envelope: sealed with the public key, opened with the private key; text and bytes. */
class SecretKeyTest {

    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own
     * RsaKey.
     */
    private final RsaKey rsaKey = new RsaKey();

    @Test
    void envelopeOpensWithThePrivateKey() {
        String sealed = new SecretKey(rsaKey.getPublicKey()).encrypt("不动产登记 abc");
        assertNotEquals("不动产登记 abc", sealed);
        assertEquals("不动产登记 abc", new SecretKey(rsaKey.getPrivateKey()).decrypt(sealed));

        byte[] data = "受理编号 202401".getBytes(StandardCharsets.UTF_8);
        byte[] sealedBytes = new SecretKey(rsaKey.getPublicKey()).encrypt(data);
        assertArrayEquals(data, new SecretKey(rsaKey.getPrivateKey()).decrypt(sealedBytes));
    }

    @Test
    void envelopeWithoutItsKeyIsRefused() {
        // "no-key-part" is not a sealed value, so decrypting it must throw SecretException rather
        // than return text.
        assertThrows(SecretException.class, () -> new SecretKey(rsaKey.getPrivateKey()).decrypt("no-key-part"));
    }
}
