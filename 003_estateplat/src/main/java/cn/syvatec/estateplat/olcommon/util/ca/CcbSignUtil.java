package cn.syvatec.estateplat.olcommon.util.ca;

import java.io.Serializable;

public class CcbSignUtil implements Serializable {

    /** The text to sign: the JSON's fields but those excluded and the empty ones, sorted by name, as k=v joined by &amp;. */
    public static String createSign(String json, java.util.Set<String> excluded) {
        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(json);
        java.util.TreeMap<String, Object> sorted = new java.util.TreeMap<>(object);
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (entry.getValue() == null || String.valueOf(entry.getValue()).isEmpty()
                    || excluded != null && excluded.contains(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** The text signed by SHA256withRSA with the private key (PKCS#8, Base64), in Base64. */
    public static String sign(String privateKey, String text) {
        try {
        java.security.PrivateKey key = java.security.KeyFactory.getInstance("RSA").generatePrivate(
                new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(privateKey)));
        java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return java.util.Base64.getEncoder().encodeToString(signature.sign());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException("签名失败", e);
        }
    }

    /** Whether the signature (Base64) is the text's by the public key (X.509, Base64). */
    public static boolean verifySign(String publicKey, String text, String signed) {
        try {
        java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA").generatePublic(
                new java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(publicKey)));
        java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
        signature.initVerify(key);
        signature.update(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return signature.verify(java.util.Base64.getDecoder().decode(signed));
        } catch (java.security.GeneralSecurityException e) {
            return false;
        }
    }
}
