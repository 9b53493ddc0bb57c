/*
 * Generates a new 2048-bit RSA key pair when constructed and wraps its two halves as RsaPrivateKey
 * and RsaPublicKey, so a caller can encrypt or sign with one and decrypt or verify with the other.
 * Their getKey() strings can be stored and loaded again through the String constructors.
 */
package cn.syvatec.estateplat.olcommon.util.secret;

import cn.syvatec.estateplat.olcommon.util.secret.exception.RsaException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

public class RsaKey {
    private final RsaPrivateKey privateKey;
    private final RsaPublicKey publicKey;

    public RsaKey() {
        KeyPairGenerator keyPairGenerator;
        try {
            keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            throw new RsaException(e);
        }
        // A 2048-bit modulus makes each raw RSA block 256 bytes.
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        PrivateKey privateKey = keyPair.getPrivate();
        PublicKey publicKey = keyPair.getPublic();
        this.privateKey = new RsaPrivateKey(privateKey);
        this.publicKey = new RsaPublicKey(publicKey);
    }

    public RsaPrivateKey getPrivateKey() {
        return privateKey;
    }

    public RsaPublicKey getPublicKey() {
        return publicKey;
    }
}
