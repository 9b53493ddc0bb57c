/*
 * Wraps an RSA private key to encrypt, decrypt and sign. The byte-array methods do the crypto
 * work, and the String overloads add UTF-8 text encoding and Base64 around them. The key comes
 * either from a generated PrivateKey or from a Base64 string, and every checked crypto exception
 * is rethrown as RsaException.
 */
package cn.syvatec.estateplat.olcommon.util.secret;

import cn.syvatec.estateplat.olcommon.util.secret.exception.RsaException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 私钥
 */
public class RsaPrivateKey implements RsaEncode {
    private final PrivateKey privateKey;

    public RsaPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Expects the Base64 PKCS#8 form that getKey() produces. Text that is not valid Base64 throws
     * IllegalArgumentException from the decoder, not RsaException.
     */
    public RsaPrivateKey(String privateKey) {
        try {
            byte[] privateKeyBytes = Base64.getDecoder().decode(privateKey.getBytes());
            // 创建私钥
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            this.privateKey = keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RsaException(e);
        }
    }

    @Override
    public byte[] encrypt(byte[] content) {
        try {
            // The bare "RSA" transformation uses the provider's default mode and padding. With
            // PKCS#1 v1.5 padding, a 2048-bit key accepts at most 245 bytes per call, and longer
            // input fails with IllegalBlockSizeException.
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, this.privateKey);
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                 IllegalBlockSizeException | BadPaddingException e) {
            throw new RsaException(e);
        }
    }


    @Override
    public String encrypt(String content) {
        try {
            // The text is encoded as UTF-8, encrypted and returned as Base64, which is the form
            // decrypt(String) expects.
            return new String(Base64.getEncoder().encode(encrypt(content.getBytes(CHARSET))));
        } catch (UnsupportedEncodingException e) {
            throw new RsaException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] content) {
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            // Opens content that the matching public key encrypted; a wrong key or damaged input
            // ends in RsaException wrapping BadPaddingException.
            cipher.init(Cipher.DECRYPT_MODE, this.privateKey);
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                 IllegalBlockSizeException | BadPaddingException e) {
            throw new RsaException(e);
        }
    }


    @Override
    public String decrypt(String content) {
        try {
            return new String(decrypt(Base64.getDecoder().decode(content)), CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new RsaException(e);
        }
    }

    /**
     * Signs with SHA-1 and RSA; RsaPublicKey.verify checks the result with the matching public
     * key.
     */
    public byte[] sign(byte[] content) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE_INSTANCE);
            signature.initSign(this.privateKey);
            signature.update(content);
            return signature.sign();
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new RsaException(e);
        }
    }

    public String sign(String content) {
        try {
            // Returns the signature bytes as Base64 so they can be passed as text to
            // RsaPublicKey.verify(String, String).
            return new String(Base64.getEncoder().encode(sign(content.getBytes(CHARSET))), CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new RsaException(e);
        }
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    @Override
    public String getKey() {
        // Returns the PKCS#8 encoding as Base64, which the String constructor can read back.
        return Base64.getEncoder().encodeToString(this.privateKey.getEncoded());
    }
}
