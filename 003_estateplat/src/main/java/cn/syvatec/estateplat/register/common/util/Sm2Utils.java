/*
 * Encrypts text with SM2 under a hex public key. Each call looks up the sm2p256v1 curve, decodes
 * the key point, and runs a one-shot Bouncy Castle engine, so no state is shared between calls.
 */
package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

public class Sm2Utils implements Serializable {

    /**
     * The text SM2-encrypted (C1C3C2, Bouncy Castle) with the public key given (an uncompressed point in hex), as hex;
     * JszwfwServiceImpl's sign and parameters to the Jiangsu government service's evaluation report.
     */
    public static String sm2Encode(String data, String publicKey) {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN());
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // A key string that is not a valid point on this curve fails here with an unchecked
        // exception, before the text is read. The fresh SecureRandom makes two encryptions of the
        // same text differ.
        engine.init(true, new ParametersWithRandom(
                new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(publicKey.trim())), domain), new SecureRandom()));
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        try {
            // Output is C1 (a 65-byte point), then C3 (a 32-byte digest), then C2 (as long as the
            // input); "abc" gives 100 bytes, or 200 hex characters.
            return Hex.toHexString(engine.processBlock(bytes, 0, bytes.length));
        } catch (org.bouncycastle.crypto.InvalidCipherTextException e) {
            // The checked engine exception is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException("SM2 encryption failed", e);
        }
    }
}
