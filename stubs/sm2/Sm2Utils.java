package sm2;

import java.math.BigInteger;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;

/**
 * Stand-in for the SM2 signing class of the payment platform's (UnionPay's TIPS interface) signing SDK, which no open
 * registry serves, as 003_estateplat's SfssServiceImpl calls it: keys on the curve sm2p256v1 and SM2 signatures (with
 * the signer's id) by Bouncy Castle.
 */
public class Sm2Utils {

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    private Sm2Utils() {
    }

    /** The private key of the raw key bytes (a big-endian number). */
    public static CipherParameters sm2PriKeyGet(byte[] privateKey) {
        return new ECPrivateKeyParameters(new BigInteger(1, privateKey), DOMAIN);
    }

    /** The SM2 signature (DER) of the SM3 digest, signed with the signer's id; null when the key cannot sign. */
    public static byte[] SignWithSm3(CipherParameters privateKey, byte[] userId, byte[] digest) {
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithID(privateKey, userId));
        signer.update(digest, 0, digest.length);
        try {
            return signer.generateSignature();
        } catch (CryptoException | RuntimeException e) {
            return null;
        }
    }
}
