package cn.syvatec.sdk.mybatis.plugin.utils;

import com.alnerex.config.AppConfig;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for the SM2 utility of the maker's MyBatis crypt plugin (cn.syvatec.sdk): SM2 encryption (C1C3C2, hex)
 * with the public key of the setting sm2PublicKey (an uncompressed point in hex), by Bouncy Castle.
 */
public class GmSm2Util {

    public static String encrypt(String content) {
        String publicKey = AppConfig.getProperty("sm2PublicKey");
        if (publicKey == null || publicKey.trim().isEmpty()) {
            throw new IllegalStateException("sm2PublicKey is not set");
        }
        try {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN());
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(
                    new ECPublicKeyParameters(curve.getCurve().decodePoint(Hex.decode(publicKey.trim())), domain), new SecureRandom()));
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            return Hex.toHexString(engine.processBlock(data, 0, data.length));
        } catch (Exception e) {
            throw new IllegalStateException("SM2 encrypt failed", e);
        }
    }
}
