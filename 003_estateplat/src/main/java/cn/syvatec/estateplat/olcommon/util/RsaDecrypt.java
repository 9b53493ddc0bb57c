/*
 * Encrypts bytes of any length with an RSA public key by cutting them into blocks and joining the
 * blocks' cipher texts in order.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class RsaDecrypt implements Serializable {
    /** Encrypts the data (RSA/ECB/PKCS1, in blocks of 117 bytes) with the public key given as Base64 X.509 text. */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA")
                .generatePublic(new java.security.spec.X509EncodedKeySpec(java.util.Base64.getMimeDecoder().decode(publicKey)));
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // 117 is the PKCS#1 padding limit of a 1024-bit key; 250 bytes go as blocks of 117, 117
        // and 16, giving three cipher blocks, and empty data gives an empty array.
        for (int offset = 0; offset < data.length; offset += 117) {
            out.write(cipher.doFinal(data, offset, Math.min(117, data.length - offset)));
        }
        return out.toByteArray();
    }
}
