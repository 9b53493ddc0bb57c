package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;

import org.apache.commons.lang3.StringUtils;

/**
 * Encryption of stored personal data: SM4 when the secret key (SECRET_KEY) is set, else AES with AES_KEY,
 * the same choice as the DAOs make.
 */
public class EncrypterUtils {

    private EncrypterUtils() {
    }

    public static String encryptData(String data) {
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            return SM4Util.encryptData_ECB(data);
        }
        return AESEncrypterUtil.Encrypt(data, Constants.AES_KEY);
    }

    /** The plain text; the value itself when it is no cipher of the key. */
    public static String decryptData(String data) {
        String plain = StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.decryptData_ECB(data)
                : AESEncrypterUtil.Decrypt(data, Constants.AES_KEY);
        return plain == null ? data : plain;
    }
}
