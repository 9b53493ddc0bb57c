/*
 * Template for encrypt services: setKey stores the key as UTF-8 bytes, and each byte operation
 * asks the subclass for a freshly initialised Cipher and runs doFinal once. The String methods
 * wrap the byte methods with UTF-8 and hex conversion.
 */
package cn.syvatec.estateplat.ret.common.core.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import java.util.HexFormat;

import javax.crypto.Cipher;

/**
 * Base of the encrypt services: a subclass gives the algorithm's ciphers for the key; texts are
 * UTF-8, their cipher texts hexadecimal.
 */
public abstract class AbstractEncryptService implements EncryptService {

    private byte[] key;

    /**
     * Must be called before any encrypt or decrypt; otherwise the init methods receive a null key.
     */
    public void setKey(String key) {
        this.key = key.getBytes(StandardCharsets.UTF_8);
    }

    protected abstract Cipher initEncryptCipher(byte[] key) throws GeneralSecurityException;

    protected abstract Cipher initDecryptCipher(byte[] key) throws GeneralSecurityException;

    @Override
    public String encrypt(String input) throws EncryptException {
        // The output is lowercase hex with two characters per byte, so cipher bytes 0x0A 0xFF
        // become "0aff".
        return HexFormat.of().formatHex(encrypt(input.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public byte[] encrypt(byte[] bytes) throws EncryptException {
        try {
            // Building a new Cipher on each call means no cipher state is carried between calls or
            // shared across threads.
            return initEncryptCipher(key).doFinal(bytes);
        } catch (GeneralSecurityException e) {
            throw new EncryptException(e);
        }
    }

    @Override
    public String decrypt(String cipherText) throws EncryptException {
        try {
            // parseHex rejects an odd length or non-hex characters with IllegalArgumentException,
            // which is rewrapped as EncryptException; decrypted bytes that are not valid UTF-8 are
            // replaced rather than failing.
            return new String(decrypt(HexFormat.of().parseHex(cipherText)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new EncryptException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] bytes) throws EncryptException {
        try {
            return initDecryptCipher(key).doFinal(bytes);
        } catch (GeneralSecurityException e) {
            throw new EncryptException(e);
        }
    }
}
