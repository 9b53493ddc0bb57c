package cn.symetor.puresecapi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PureSecAPI through the native library jniPureSecApi (the stand-in built from stubs/native). */
class PureSecAPITest {

    private final byte[] factor = "k3y\u0000fact".getBytes(StandardCharsets.UTF_8);

    @Test
    void messageEncryptedThenDecryptedGivesTheInputBack() throws Exception {
        byte[] xml = "<root><name>不动产</name></root>".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = PureSecAPI.pkgCrypto(PureSecAPI.ENC, 2, xml, factor);
        assertFalse(new String(encrypted, StandardCharsets.UTF_8).contains("root"));
        assertArrayEquals(xml, PureSecAPI.pkgCrypto(PureSecAPI.DEC, 2, encrypted, factor));
        assertArrayEquals(new byte[0], PureSecAPI.pkgCrypto(PureSecAPI.DEC, 2,
                PureSecAPI.pkgCrypto(PureSecAPI.ENC, 2, new byte[0], factor), factor));
    }

    @Test
    void fileEncryptedThenDecryptedGivesTheInputBack(@TempDir Path dir) throws Exception {
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        Path plain = Files.write(dir.resolve("in.bin"), content);
        Path encrypted = dir.resolve("enc.bin");
        Path decrypted = dir.resolve("dec.bin");
        PureSecAPI.fileCrypto(PureSecAPI.ENC, 2, plain.toString(), factor, encrypted.toString());
        assertFalse(java.util.Arrays.equals(content, Files.readAllBytes(encrypted)));
        PureSecAPI.fileCrypto(PureSecAPI.DEC, 2, encrypted.toString(), factor, decrypted.toString());
        assertArrayEquals(content, Files.readAllBytes(decrypted));
    }

    @Test
    void illegalArgumentsAreRejected() {
        byte[] msg = "a".getBytes(StandardCharsets.UTF_8);
        assertThrows(PureSecException.class, () -> PureSecAPI.pkgCrypto(2, 2, msg, factor));
        assertThrows(PureSecException.class, () -> PureSecAPI.pkgCrypto(PureSecAPI.ENC, 0, msg, factor));
        assertThrows(PureSecException.class, () -> PureSecAPI.pkgCrypto(PureSecAPI.ENC, 2, null, factor));
        assertThrows(PureSecException.class, () -> PureSecAPI.pkgCrypto(PureSecAPI.DEC, 2, msg, null));
        assertThrows(PureSecException.class, () -> PureSecAPI.fileCrypto(-1, 2, "in", factor, "out"));
        assertThrows(PureSecException.class, () -> PureSecAPI.fileCrypto(PureSecAPI.DEC, -2, "in", factor, "out"));
        assertThrows(PureSecException.class, () -> PureSecAPI.fileCrypto(PureSecAPI.ENC, 2, null, factor, "out"));
        assertThrows(PureSecException.class, () -> PureSecAPI.fileCrypto(PureSecAPI.ENC, 2, "in", null, "out"));
        assertThrows(PureSecException.class, () -> PureSecAPI.fileCrypto(PureSecAPI.ENC, 2, "in", factor, null));
    }

    @Test
    void aFailingNativeCallIsReportedWithItsCode(@TempDir Path dir) {
        PureSecException notEncrypted = assertThrows(PureSecException.class,
                () -> PureSecAPI.pkgCrypto(PureSecAPI.DEC, 2, "plain text".getBytes(StandardCharsets.UTF_8), factor));
        assertEquals("pkgCrypto call pkgCrypto0 error, error code 2", notEncrypted.getMessage());
        PureSecException noFile = assertThrows(PureSecException.class, () -> PureSecAPI.fileCrypto(PureSecAPI.ENC, 2,
                dir.resolve("missing").toString(), factor, dir.resolve("out").toString()));
        assertEquals("fileCrypto call fileCrypto0 error, error code 3", noFile.getMessage());
    }
}
