package cn.syvatec.sdk.mybatis.plugin.executor;

import cn.syvatec.sdk.mybatis.plugin.handler.CryptProperties;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the AES executor of the maker's MyBatis crypt plugin (cn.syvatec.sdk): AES with the key aesKey,
 * mode aesModel (ECB, else CBC with the key's first 16 bytes as IV), PKCS5 padding, by the JDK.
 */
public class AesCryptExecutor extends CryptExecutor {

    @Override
    protected byte[] cipher(boolean encrypt, byte[] data, CryptProperties properties) throws Exception {
        byte[] key = key(properties.getAesKey());
        int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        Cipher cipher;
        if ("ECB".equalsIgnoreCase(properties.getAesModel())) {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
        } else {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
        }
        return cipher.doFinal(data);
    }

    @Override
    protected boolean saltEnable(CryptProperties properties) {
        return Boolean.TRUE.equals(properties.getAesSaltEnable());
    }

    @Override
    protected String salt(CryptProperties properties) {
        return properties.getAesSalt();
    }

    @Override
    protected boolean hex(CryptProperties properties) {
        return Boolean.TRUE.equals(properties.getAesEncryptHexEnable());
    }
}
