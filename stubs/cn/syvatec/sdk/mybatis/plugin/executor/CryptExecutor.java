package cn.syvatec.sdk.mybatis.plugin.executor;

import cn.syvatec.sdk.mybatis.plugin.handler.CryptProperties;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.apache.commons.codec.binary.Hex;

/**
 * Stand-in for the executor type of the maker's MyBatis crypt plugin (cn.syvatec.sdk), written from its callers:
 * each value (several values joined by the separator are crypted one by one) is crypted in the configured
 * character encoding, with the salt appended when salting is on, and the cipher text written as hex or Base64.
 */
public abstract class CryptExecutor {

    protected abstract byte[] cipher(boolean encrypt, byte[] data, CryptProperties properties) throws Exception;

    protected abstract boolean saltEnable(CryptProperties properties);

    protected abstract String salt(CryptProperties properties);

    protected abstract boolean hex(CryptProperties properties);

    public String encrypt(String value, CryptProperties properties) {
        return each(value, properties, true);
    }

    public String decrypt(String value, CryptProperties properties) {
        return each(value, properties, false);
    }

    private String each(String value, CryptProperties properties, boolean encrypt) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        String separator = properties.getSeparator() == null || properties.getSeparator().isEmpty() ? null : properties.getSeparator();
        String[] parts = separator == null ? new String[]{value} : value.split(java.util.regex.Pattern.quote(separator), -1);
        Charset charset = Charset.forName(properties.getEncoding() == null || properties.getEncoding().isEmpty() ? "UTF-8" : properties.getEncoding());
        String salt = saltEnable(properties) && salt(properties) != null ? salt(properties) : "";
        try {
            for (int i = 0; i < parts.length; i++) {
                if (encrypt) {
                    byte[] out = cipher(true, (parts[i] + salt).getBytes(charset), properties);
                    parts[i] = hex(properties) ? Hex.encodeHexString(out) : Base64.getEncoder().encodeToString(out);
                } else {
                    byte[] in = hex(properties) ? Hex.decodeHex(parts[i]) : Base64.getDecoder().decode(parts[i]);
                    String plain = new String(cipher(false, in, properties), charset);
                    parts[i] = plain.endsWith(salt) ? plain.substring(0, plain.length() - salt.length()) : plain;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException((encrypt ? "encrypt" : "decrypt") + " failed", e);
        }
        return separator == null ? parts[0] : String.join(separator, parts);
    }

    /** A key given as 32/48/64 hex digits, else its bytes. */
    protected static byte[] key(String key) throws Exception {
        if (key == null || key.isEmpty()) {
            throw new IllegalStateException("no crypt key set");
        }
        return key.matches("([0-9a-fA-F]{32}){1,2}|[0-9a-fA-F]{48}") ? Hex.decodeHex(key) : key.getBytes(StandardCharsets.UTF_8);
    }
}
