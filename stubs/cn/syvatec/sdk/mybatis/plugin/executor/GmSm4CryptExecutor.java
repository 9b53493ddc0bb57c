package cn.syvatec.sdk.mybatis.plugin.executor;

import cn.syvatec.sdk.mybatis.plugin.handler.CryptProperties;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-in for the SM4 executor of the maker's MyBatis crypt plugin (cn.syvatec.sdk): SM4/ECB/PKCS5 with the key
 * sm4Key (16 characters or 32 hex digits), by Bouncy Castle.
 */
public class GmSm4CryptExecutor extends CryptExecutor {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    @Override
    protected byte[] cipher(boolean encrypt, byte[] data, CryptProperties properties) throws Exception {
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", PROVIDER);
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key(properties.getSm4Key()), "SM4"));
        return cipher.doFinal(data);
    }

    @Override
    protected boolean saltEnable(CryptProperties properties) {
        return Boolean.TRUE.equals(properties.getSm4SaltEnable());
    }

    @Override
    protected String salt(CryptProperties properties) {
        return properties.getSm4Salt();
    }

    @Override
    protected boolean hex(CryptProperties properties) {
        return Boolean.TRUE.equals(properties.getSm4EncryptHexEnable());
    }
}
