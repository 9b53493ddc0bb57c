/*
 * Wraps an RSA public key to encrypt, decrypt and verify signatures, in the same way as
 * RsaPrivateKey. The byte-array methods call the JCA Cipher or Signature, the String overloads add
 * UTF-8 and Base64 handling, and checked crypto exceptions become RsaException. Data encrypted
 * here is read back with the private key, and data the private key encrypted or signed is opened
 * or checked here.
 */
package cn.syvatec.estateplat.olcommon.util.secret;

import cn.syvatec.estateplat.olcommon.util.secret.exception.RsaException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 公钥
 */
public class RsaPublicKey implements RsaEncode{
    private final  PublicKey publicKey;

    public RsaPublicKey(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public RsaPublicKey(String publicKey) {
        try {
            // Expects the Base64 X.509 form that getKey() returns; invalid Base64 throws
            // IllegalArgumentException, which is not wrapped.
            byte[] publicKeyBytes = Base64.getDecoder().decode(publicKey.getBytes());
            // 创建公钥
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            this.publicKey = keyFactory.generatePublic(keySpec);

        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RsaException(e);
        }
    }

    @Override
    public byte[] encrypt(byte[] content) {
        try {
            // Uses the same bare "RSA" transformation as RsaPrivateKey, so both sides pick the
            // same default padding. Input length is bounded by the key size, for example 245 bytes
            // for a 2048-bit key under PKCS#1 v1.5.
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                 IllegalBlockSizeException | BadPaddingException e) {
            throw new RsaException(e);
        }
    }


    @Override
    public String encrypt(String content) {
        try {
            return new String(Base64.getEncoder().encode(encrypt(content.getBytes(CHARSET))));
        } catch (UnsupportedEncodingException e) {
            throw new RsaException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] content) {
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            // Opens content that the private key encrypted; mismatched keys end in RsaException.
            cipher.init(Cipher.DECRYPT_MODE, this.publicKey);
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                 IllegalBlockSizeException | BadPaddingException e) {
            throw new RsaException(e);
        }
    }


    @Override
    public String decrypt(String content) {
        try {
            // Accepts the Base64 text from RsaPrivateKey.encrypt(String) and decodes the result as
            // UTF-8.
            return new String(decrypt(Base64.getDecoder().decode(content)), CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new RsaException(e);
        }
    }

    /**
     * Returns false when the signature does not match the content. It throws RsaException only
     * when the algorithm is unavailable, the key is rejected or the signature bytes cannot be
     * parsed.
     */
    public boolean verify(byte[] content, byte[] sign) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE_INSTANCE);
            signature.initVerify(this.publicKey);
            signature.update(content);
            return signature.verify(sign);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new RsaException(e);
        }
    }

    public boolean verify(String content, String sign) {
        try {
            // The content is hashed as UTF-8, as RsaPrivateKey.sign(String) does; text encoded any
            // other way would not verify against a correct signature.
            return verify(content.getBytes(CHARSET), Base64.getDecoder().decode(sign));
        } catch (UnsupportedEncodingException e) {
            throw new RsaException(e);
        }
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    @Override
    public String getKey() {
        // Base64 of the X.509 encoding, the form the String constructor reads.
        return Base64.getEncoder().encodeToString(this.publicKey.getEncoded());
    }
}
