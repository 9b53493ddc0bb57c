package cn.syvatec.estateplat.olcommon.util.secret;

/**
 * 非对称加解密
 */
public interface RsaEncode {
    String CHARSET = "utf-8";
    String SIGNATURE_INSTANCE = "SHA1WithRSA";
    /**
     * 加密
     *
     * @param content 加密内容
     * @return 密文
     */
    byte[] encrypt(byte[] content);

    /**
     * 加密
     *
     * @param content 加密内容
     * @return 密文
     */
    String encrypt(String content);

    /**
     * 解密
     *
     * @param content 密文
     * @return 明文
     */
    byte[] decrypt(byte[] content);

    /**
     * 解密
     *
     * @param content 密文
     * @return 明文
     */
    String decrypt(String content);

    /**
     * 加密key
     *
     * @return Base64编码的密钥
     */
    String getKey();


}
