package msgdigest;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * Stand-in for the SM3 digest class of the payment platform's (UnionPay's TIPS interface) signing SDK, which no open
 * registry serves, as 003_estateplat's SfssServiceImpl calls it: the SM3 digest by Bouncy Castle.
 */
public class Sm3Utils {

    private Sm3Utils() {
    }

    /** The 32-byte SM3 digest of the bytes. */
    public static byte[] digest(byte[] data) {
        SM3Digest sm3 = new SM3Digest();
        sm3.update(data, 0, data.length);
        byte[] out = new byte[sm3.getDigestSize()];
        sm3.doFinal(out, 0);
        return out;
    }
}
