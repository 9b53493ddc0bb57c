package cn.com.jsgxca.client.http;

import cn.com.jsgxca.client.cert.CertificateInfo;
import cn.com.jsgxca.client.entity.GxPCS;
import cn.com.jsgxca.client.entity.GxSVS;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-in for the Jiangsu CA client SDK's client of its signature server (SVS; the SDK and the server are not to be
 * had): the server's computations done here, by the JDK and Bouncy Castle: random bytes, a digest (sm3 or sha1) of
 * Base64 data, and the check of a PKCS#1 signature (Base64) of the data with a certificate's key (SM3withSM2 or
 * SHA1withRSA). The server's address and keys are taken and not used.
 */
public class SVSClient {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    public SVSClient(String ip, String port, String type, String appKey, String appPwd) {
    }

    public void setSSL(boolean ssl) {
    }

    public GxPCS genRandom(int length) {
        byte[] random = new byte[length];
        new SecureRandom().nextBytes(random);
        return new GxPCS(0, "success", Base64.getEncoder().encodeToString(random));
    }

    public GxPCS genDigest(String dataBase64, String algo, String cert) {
        try {
            MessageDigest digest = MessageDigest.getInstance("sm3".equalsIgnoreCase(algo) ? "SM3" : "SHA-1", PROVIDER);
            return new GxPCS(0, "success", Base64.getEncoder().encodeToString(digest.digest(Base64.getDecoder().decode(dataBase64))));
        } catch (Exception e) {
            return new GxPCS(-1, e.getMessage(), null);
        }
    }

    public GxSVS verifyPKCS1(String dataBase64, String signBase64, String cert) {
        try {
            CertificateInfo certInfo = new CertificateInfo(cert);
            Signature signature = Signature.getInstance("SM2".equals(certInfo.getKeyAlg()) ? "SM3withSM2" : "SHA1withRSA", PROVIDER);
            signature.initVerify(certInfo.getCertificate().getPublicKey());
            signature.update(Base64.getDecoder().decode(dataBase64));
            return signature.verify(Base64.getDecoder().decode(signBase64)) ? new GxSVS(0, "success") : new GxSVS(-1, "signature not valid");
        } catch (Exception e) {
            return new GxSVS(-1, e.getMessage());
        }
    }
}
