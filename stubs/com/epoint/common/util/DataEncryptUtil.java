package com.epoint.common.util;

import com.alnerex.config.AppConfig;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for Epoint's data encryption utility (com.epoint.common.util, no open registry), as 003's e-certificate
 * queries (UserCertServiceImpl) call it: a query's data encrypted by SM4/ECB with the key of the setting
 * epoint.dataencrypt.sm4key (hex), Base64; its signature by SM2 (Bouncy Castle) with the app's private key (hex),
 * over the data and the time in milliseconds, answered as "signature(hex)_time".
 */
public class DataEncryptUtil {

    public static String symmetricEncryptData(String data) {
        String key = AppConfig.getProperty("epoint.dataencrypt.sm4key");
        if (data == null || key == null || key.trim().isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", new BouncyCastleProvider());
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Hex.decode(key.trim()), "SM4"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("SM4 encrypt failed", e);
        }
    }

    public static String generateSign(String data, String privateKey) {
        if (data == null || privateKey == null || privateKey.trim().isEmpty()) {
            return null;
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN());
            SM2Signer signer = new SM2Signer();
            signer.init(true, new ParametersWithRandom(
                    new ECPrivateKeyParameters(new BigInteger(privateKey.trim(), 16), domain), new SecureRandom()));
            byte[] message = (data + timestamp).getBytes(StandardCharsets.UTF_8);
            signer.update(message, 0, message.length);
            return Hex.toHexString(signer.generateSignature()) + "_" + timestamp;
        } catch (Exception e) {
            throw new IllegalStateException("SM2 sign failed", e);
        }
    }
}
