/*
 * Builds JCA ciphers for the RC4 stream cipher from a raw key, for the shared base class to use
 * when encrypting and decrypting. The name from getMethod serves as both the key-spec algorithm
 * and the cipher transformation.
 */
package cn.syvatec.estateplat.ret.common.core.encrypt.impl;

import cn.syvatec.estateplat.ret.common.core.encrypt.AbstractEncryptService;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class RC4EncryptServiceImpl extends AbstractEncryptService {

    @Override
    protected Cipher initEncryptCipher(byte[] key) throws GeneralSecurityException {
        SecretKey key0 = new SecretKeySpec(key, getMethod());
        Cipher cipher = Cipher.getInstance(getMethod());
        cipher.init(Cipher.ENCRYPT_MODE, key0);
        return cipher;
    }

    @Override
    protected Cipher initDecryptCipher(byte[] key) throws GeneralSecurityException {
        SecretKey key0 = new SecretKeySpec(key, getMethod());
        Cipher cipher = Cipher.getInstance(getMethod());
        cipher.init(Cipher.DECRYPT_MODE, key0, cipher.getParameters());
        return cipher;
    }

    @Override
    public String getMethod() {
        // Used both for the key spec and Cipher.getInstance, so changing it switches both
        // together.
        return "RC4";
    }
}
