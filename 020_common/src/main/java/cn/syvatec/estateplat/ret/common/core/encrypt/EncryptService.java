package cn.syvatec.estateplat.ret.common.core.encrypt;

public interface EncryptService {

    /**
     * 将指定字符串加密
     *
     * @param input input
     */
    String encrypt(String input) throws EncryptException;

    /**
     * 将指定的字节数组加密后，返回
     *
     * @param bytes byte 数组
     * @return 密文 bytes
     * @throws EncryptException e
     */
    byte[] encrypt(byte[] bytes) throws EncryptException;

    /**
     * 字符串解密
     *
     * @param cipherText cipherText
     */
    String decrypt(String cipherText) throws EncryptException;

    /**
     * 解密
     *
     * @param bytes byte 数组
     * @return 原文 bytes
     */
    byte[] decrypt(byte[] bytes) throws EncryptException;

    /**
     * 返回加密算法
     */
    String getMethod();
}
