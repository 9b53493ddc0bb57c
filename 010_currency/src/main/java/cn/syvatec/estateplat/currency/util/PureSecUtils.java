/*
 * Wraps PureSecAPI for encrypting and decrypting byte buffers and files with a caller-chosen
 * algorithm and key factor. The first argument passed to the API selects the direction: 0 for
 * encryption and 1 for decryption. The byte methods swallow errors and return null, while the file
 * methods let exceptions reach the caller. getKey makes a random DES key usable as a factor.
 */
package cn.syvatec.estateplat.currency.util;

import cn.symetor.puresecapi.PureSecAPI;
import cn.symetor.puresecapi.PureSecException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class PureSecUtils {

    /**
     * @param xml    入参，待加密数据
     * @param alg    加密算法
     * @param factor 加密因子
     * @return
     */

    public static byte[] encodeXml(String xml, int alg, byte[] factor) {
        // Stays null if encryption fails, so callers must check before use.
        byte[] res = null;
        try {
            // Uses the platform default charset, so text recovered after decryption must be
            // rebuilt with that same charset.
            byte[] messageIn = xml.getBytes();
            // The catch covers any Exception, so a null xml also ends in a null result rather than
            // a thrown error.
            res = PureSecAPI.pkgCrypto(0, alg, messageIn, factor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * @param alg        加密算法
     * @param messageIn 入参，待解密数据
     * @param factor    加密因子
     */
    public static byte[] decodeXml(int alg, byte[] messageIn, byte[] factor) {
        byte[] res = null;
        try {
            // Only PureSecException is caught here; other runtime exceptions reach the caller.
            res = PureSecAPI.pkgCrypto(1, alg, messageIn, factor);
        } catch (PureSecException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * @param alg        加密算法
     * @param filePathIn  入参，要加密的文件的路径（绝对路径）
     * @param factor      加密因子
     * @param filePathOut 指定加密输出文件的路径（绝对路径）
     */
    public static void encodeFile(int alg, String filePathIn, byte[] factor, String filePathOut) throws Exception {
        PureSecAPI.fileCrypto(0, alg, filePathIn, factor, filePathOut);
    }

    public static void decodeFile(int alg, String filePathIn, byte[] factor, String filePathOut) throws Exception {
        PureSecAPI.fileCrypto(1, alg, filePathIn, factor, filePathOut);
    }

    public static byte[] getKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("DES");
            // A 56-bit DES key encodes to 8 bytes, because each byte also carries a parity bit.
            keyGenerator.init(56);
            SecretKey generateKey = keyGenerator.generateKey();
            byte[] encoded = generateKey.getEncoded();
            return encoded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if key generation fails, for example when no DES provider is available.
        return null;
    }
}
